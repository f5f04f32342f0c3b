package app.ads.sdk;

import aderror.AdError;
import ads.unit.FrameAd;

/**
 * Load listener of a banner ad (load kind 6).
 */
public interface AdLoadListener {
    void onAdLoaded(FrameAd ad);

    void onAdLoadFailed(AdError error);
}
