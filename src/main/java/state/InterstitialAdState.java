package state;

import app.ads.launch.AdState;

/**
 * State of an interstitial ad of a platform without ads.
 */
public class InterstitialAdState extends AdState {
}
