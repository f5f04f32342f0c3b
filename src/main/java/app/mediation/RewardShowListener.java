package app.mediation;

/** Listener of the reward ad's show (kind 11), under the name SplashAdCallback gives it. */
public interface RewardShowListener extends adapi.RewardAdListener {
}
