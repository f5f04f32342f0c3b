package adapi;

/**
 * Show listener of a native ad (show kind 10).
 */
public interface NativeAdListener extends ShowListener {
}
