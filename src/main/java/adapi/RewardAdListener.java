package adapi;

/**
 * Show listener of a reward ad (show kind 11); also told when the reward is earned.
 */
public interface RewardAdListener extends ShowListener {
    void onReward();
}
