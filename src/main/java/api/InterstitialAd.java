package api;

/**
 * A platform's interstitial ad.
 */
public interface InterstitialAd extends PlatformAdApi {
}
