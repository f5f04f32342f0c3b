package options;

/**
 * Options of the ad SDK's start: the app's key there.
 */
public class SdkOptions {
    public String appKey = "";
}
