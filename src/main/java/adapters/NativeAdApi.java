/*
 * Native-ad adapter over a NativeAdState slot that reports itself neither loaded nor ready. Each
 * of its three event hooks (ready, loaded and closed) looks up the listener in the slot. When one
 * is set, the hook reports a NOT_SUPPORTED load failure for the owner view.
 */
package adapters;

import android.app.Activity;

import ads.image.AdContext;

import api.NativeAd;

import app.ads.launch.AdType;
import app.ads.launch.BaseAdApi;
import app.ads.launch.NativeAdOwner;

import app.ads2.NativeAdEventListener;

import app.ads2.error.AdError;

import state.NativeAdState;

public final class NativeAdApi extends BaseAdApi implements NativeAd {
    public NativeAdApi(Activity activity, AdContext adContext, NativeAdOwner adView) {
        super(activity, adContext, adView, new NativeAdState());
    }

    @Override
    public final NativeAdState getAdModel() {
        // Relies on the slot being the NativeAdState that the constructor passed to super.
        return (NativeAdState) this.adSlot;
    }

    @Override
    public final boolean isLoaded() {
        // Both status checks return false whatever events have arrived.
        return false;
    }

    @Override
    public final void onAdReady() {
        // A null listener makes the event a no-op; the empty branch only skips the report.
        NativeAdEventListener adEventListener = (NativeAdEventListener) ((NativeAdState) this.adSlot).listener.value;
        if (adEventListener == null) {
        } else {
            adEventListener.onAdLoadFailed(this.adView, AdError.NOT_SUPPORTED);
        }
    }

    @Override
    public final void onAdLoaded() {
        NativeAdEventListener adEventListener = (NativeAdEventListener) ((NativeAdState) this.adSlot).listener.value;
        if (adEventListener == null) {
            return;
        }
        // Loaded is reported as a failure, just like ready and closed.
        adEventListener.onAdLoadFailed(this.adView, AdError.NOT_SUPPORTED);
    }

    @Override
    public final boolean isReady() {
        return false;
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
    public final void onAdClosed() {
        NativeAdEventListener adEventListener = (NativeAdEventListener) ((NativeAdState) this.adSlot).listener.value;
        if (adEventListener == null) {
        } else {
            adEventListener.onAdLoadFailed(this.adView, AdError.NOT_SUPPORTED);
        }
    }
}
