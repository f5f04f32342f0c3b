package app.mediation;

/** Listener of the reward ad's load (kind 2), which AdEventCallback implements. */
public interface RewardLoadListener extends adapi.RewardAdLoadListener {
}
