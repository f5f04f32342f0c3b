package adapi;

import aderror.AdError;
import app.mediation.FetchUserTypeState;

/**
 * Load listener of an interstitial ad (load kind 1).
 */
public interface InterstitialAdLoadListener {
    void onAdLoaded(FetchUserTypeState ad);

    void onLoadError(AdError error);
}
