package app.ads.launch;

/**
 * Owner facade of a reward video ad.
 */
public interface RewardAdListener extends AdListener {
}
