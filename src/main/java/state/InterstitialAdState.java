package state;

import app.ads.launch.AdState;

/**
 * State of a Interstitial ad of a platform without ads.
 */
public class InterstitialAdState extends AdState {
}
