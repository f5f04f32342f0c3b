/*
 * Splash adapter over a SplashAdState slot that takes a SplashAdHolder as its owner view. Its only
 * event hook, dismissal, reports NOT_SUPPORTED through the listener's onAdFailed when a listener
 * is set.
 */
package adapters;

import android.app.Activity;

import ads.image.AdContext;

import api.SplashAd;

import app.ads.launch.AdType;
import app.ads.launch.BaseAdApi;
import app.ads.launch.SplashAdHolder;

import com.belnotra.ads.component.LeyunSplashActivity;


import app.ads2.error.AdError;

import state.SplashAdState;

public final class SplashAdApi extends BaseAdApi implements SplashAd {
    public SplashAdApi(Activity activity, AdContext adContext, SplashAdHolder splashAdHolder) {
        super(activity, adContext, splashAdHolder, new SplashAdState());
    }

    @Override
    public final SplashAdState getAdModel() {
        // Relies on the SplashAdState that the constructor passed to super.
        return (SplashAdState) this.adSlot;
    }

    @Override
    public final AdType getAdType() {
        return (AdType) this.options.get(null, "adType");
    }

    @Override
    public final String getPlacementId() {
        return (String) this.options.get("", "ad_placement_id");
    }

    @Override
    public final void onAdDismissed() {
        // The listener value is cast to the splash activity class, so a listener of any other type
        // throws ClassCastException.
        Object listener = ((SplashAdState) this.adSlot).listener.value;
        if (listener == null) {
            return;
        }
        ((LeyunSplashActivity) listener).onAdFailed(this.adView, AdError.NOT_SUPPORTED);
    }
}
