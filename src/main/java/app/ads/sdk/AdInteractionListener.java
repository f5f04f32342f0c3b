package app.ads.sdk;

import aderror.AdError;

/**
 * Show listener of a banner ad (show kind 7).
 */
public interface AdInteractionListener {
    void onAdClosed();

    void onAdError(AdError error);

    void onAdExposed();

    void onClicked();

    void onDestroy();
}
