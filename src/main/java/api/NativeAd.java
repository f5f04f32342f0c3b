package api;

/**
 * A platform's native ad.
 */
public interface NativeAd extends PlatformAdApi {
}
