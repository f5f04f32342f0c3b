package adapi;

import aderror.AdError;
import app.mediation.SplashAdState;

/**
 * Load listener of a splash ad (load kind 4).
 */
public interface InterstitialAdLoadListener {
    void bindContainer(SplashAdState ad);

    void onLoadError(AdError error);
}
