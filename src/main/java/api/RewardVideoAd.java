package api;

/**
 * A platform's reward video ad.
 */
public interface RewardVideoAd extends PlatformAdApi {
}
