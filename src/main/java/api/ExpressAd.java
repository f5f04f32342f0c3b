package api;

/**
 * A platform's express (template native) ad.
 */
public interface ExpressAd extends PlatformAdApi {
}
