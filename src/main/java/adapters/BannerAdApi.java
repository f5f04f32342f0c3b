/*
 * Banner adapter on BaseAdApi that holds a BannerAdState as its slot. It answers both ready and
 * closed events by telling the registered listener, if there is one, that loading failed with
 * NOT_SUPPORTED.
 */
package adapters;

import android.app.Activity;

import ads.image.AdContext;

import api.BannerAd;

import app.ads.launch.AdType;
import app.ads.launch.BannerAdOwner;
import app.ads.launch.BaseAdApi;

import app.ads2.BannerEventListener;

import app.ads2.error.AdError;

import state.BannerAdState;

public final class BannerAdApi extends BaseAdApi implements BannerAd {
    public BannerAdApi(Activity activity, AdContext adContext, BannerAdOwner adView) {
        super(activity, adContext, adView, new BannerAdState());
    }

    @Override
    public final BannerAdState getAdModel() {
        // The cast relies on the slot being the BannerAdState that the constructor passed to
        // super.
        return (BannerAdState) this.adSlot;
    }

    @Override
    public final void onAdReady() {
        // With no listener set, the event is dropped silently.
        Object listener = ((BannerAdState) this.adSlot).listener.value;
        if (listener != null) {
            ((BannerEventListener) listener).onAdLoadFailed(this.adView, AdError.NOT_SUPPORTED);
        }
    }

    @Override
    public final AdType getAdType() {
        // Type and placement id are read from options by key. This lookup passes null as the first
        // argument, and the placement lookup passes an empty string.
        return (AdType) this.options.get(null, "adType");
    }

    @Override
    public final String getPlacementId() {
        return (String) this.options.get("", "ad_placement_id");
    }

    @Override
    public final void onAdClosed() {
        Object listener = ((BannerAdState) this.adSlot).listener.value;
        if (listener != null) {
            ((BannerEventListener) listener).onAdLoadFailed(this.adView, AdError.NOT_SUPPORTED);
        }
    }
}
