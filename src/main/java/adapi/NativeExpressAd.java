package adapi;

/**
 * A template ("express") native ad: the SDK renders it whole.
 */
public class NativeExpressAd extends AdHandle {
}
