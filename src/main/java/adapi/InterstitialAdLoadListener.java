package adapi;

import aderror.AdError;
import app.mediation.LoadedInterstitialAd;

/**
 * Load listener of an interstitial ad (load kind 1).
 */
public interface InterstitialAdLoadListener {
    void onAdLoaded(LoadedInterstitialAd ad);

    void onLoadError(AdError error);
}
