package app.ads.sdk;

import aderror.AdError;

/**
 * Show listener of a banner ad (show kind 7). onAdLoaded is the banner's closed event.
 */
public interface AdInteractionListener {
    void onAdLoaded();

    void onAdError(AdError error);

    void onAdExposed();

    void onClicked();

    void onDestroy();
}
