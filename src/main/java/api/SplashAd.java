package api;

/**
 * A platform's splash ad.
 */
public interface SplashAd extends PlatformAdApi {
}
