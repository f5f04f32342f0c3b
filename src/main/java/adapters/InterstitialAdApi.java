/*
 * Interstitial adapter over an InterstitialAdState slot that never reports itself loaded or ready.
 * It answers loaded and closed events by telling the registered listener that loading failed with
 * NOT_SUPPORTED. Type and placement id are read from options by key.
 */
package adapters;

import android.app.Activity;

import ads.image.AdContext;

import api.InterstitialAd;

import app.ads.launch.AdType;
import app.ads.launch.BaseAdApi;
import app.ads.launch.InterstitialAdOwner;

import app.ads2.InterstitialEventListener;

import app.ads2.error.AdError;

import state.InterstitialAdState;

public final class InterstitialAdApi extends BaseAdApi implements InterstitialAd {
    public InterstitialAdApi(Activity activity, AdContext adContext, InterstitialAdOwner adView) {
        super(activity, adContext, adView, new InterstitialAdState());
    }

    @Override
    public final InterstitialAdState getAdModel() {
        // The cast relies on the slot being the InterstitialAdState that the constructor handed to
        // super.
        return (InterstitialAdState) this.adSlot;
    }

    @Override
    public final boolean isLoaded() {
        // Fixed at false; no event hook here changes it.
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
    public final void onAdLoaded() {
        // The listener sits in the state's value field and may be null, in which case the event is
        // ignored.
        InterstitialEventListener interstitialEventListener = (InterstitialEventListener) ((InterstitialAdState) this.adSlot).listener.value;
        if (interstitialEventListener == null) {
            return;
        }
        // A loaded event reaches the listener as a load failure, not as a success.
        interstitialEventListener.onAdLoadFailed(this.adView, AdError.NOT_SUPPORTED);
    }

    @Override
    public final boolean isReady() {
        return false;
    }

    @Override
    public final void onAdClosed() {
        InterstitialEventListener interstitialEventListener = (InterstitialEventListener) ((InterstitialAdState) this.adSlot).listener.value;
        if (interstitialEventListener == null) {
            return;
        }
        interstitialEventListener.onAdLoadFailed(this.adView, AdError.NOT_SUPPORTED);
    }
}
