package api;

/**
 * A platform's banner ad.
 */
public interface BannerAd extends PlatformAdApi {
}
