package state;

import app.ads.launch.AdState;

/**
 * State of a native ad of a platform without ads.
 */
public class NativeAdState extends AdState {
}
