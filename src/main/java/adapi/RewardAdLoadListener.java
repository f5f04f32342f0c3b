package adapi;

import aderror.AdError;
import platform.PlatformAd;

/**
 * Load listener of a reward ad (load kind 2).
 */
public interface RewardAdLoadListener {
    void onPlacementAdLoaded(PlatformAd ad);

    void onLoadError(AdError error);
}
