package app.mediation;

/** Listener of the reward ad's load (kind 2), under the name SplashAdCallback gives it. */
public interface UserTypeWork extends adapi.RewardAdLoadListener {
}
