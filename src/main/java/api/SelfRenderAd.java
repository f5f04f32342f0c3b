package api;

/**
 * A platform's self-render ad.
 */
public interface SelfRenderAd extends PlatformAdApi {
}
