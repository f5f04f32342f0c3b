package app.mediation;

/** Listener of the reward ad's show (kind 11), which AdEventCallback implements. */
public interface RewardShowListener extends adapi.RewardAdListener {
}
