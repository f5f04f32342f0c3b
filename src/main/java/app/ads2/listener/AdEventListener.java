package app.ads2.listener;

import app.ads.launch.Ad;
import app.ads2.error.AdError;

/**
 * Base ad event listener: load result and click.
 */
public interface AdEventListener {
    void onAdLoaded(Ad ad);

    void onAdLoadFailed(Ad ad, AdError adError);

    void onAdClicked(Ad ad);

    /** The same as onAdLoadFailed (the container ads' name for it). */
    default void onAdFailed(Ad ad, AdError adError) {
        onAdLoadFailed(ad, adError);
    }
}
