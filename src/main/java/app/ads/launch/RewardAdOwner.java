package app.ads.launch;

/**
 * Owner facade of a reward video ad.
 */
public interface RewardAdOwner extends AdOwner {
}
