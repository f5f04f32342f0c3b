package adapi;

/**
 * Show listener of an interstitial ad (show kind 9).
 */
public interface InterstitialAdListener extends ShowListener {
}
