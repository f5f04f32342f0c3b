package app.ads.launch;

import android.app.Activity;

import adbase.AdLoader;
import ads.image.AdContext;

/**
 * Base of the adapters of a platform with no ad SDK behind it: a load or a show ends at once, and
 * the on* steps below are where each adapter reports it.
 */
public abstract class BaseAdApi extends AdLoader {
    public BaseAdApi(Activity activity, AdContext adContext, Ad adView, AdState adState) {
        super(activity, adContext, adView, adState);
    }

    /**
     * There is nothing to load, so every step ends at once: the load (ready, loaded) and, as no ad
     * can come, the ad's end (closed, dismissed).
     */
    @Override
    public void load() {
        onAdReady();
        onAdLoaded();
        end();
    }

    /**
     * The show ends at once: the ad is closed, dismissed.
     */
    @Override
    public void show() {
        end();
    }

    private void end() {
        onAdClosed();
        onAdDismissed();
    }

    public void onAdReady() {
    }

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdDismissed() {
    }
}
