package adapi;

import aderror.AdError;
import app.mediation.SplashAdState;

/**
 * Load listener of a splash ad (load kind 4).
 */
public interface SplashAdLoadListener {
    void onSplashAdLoaded(SplashAdState ad);

    void onLoadError(AdError error);
}
