/*
 * Reward-video adapter whose state comes from the caller and must be a RewardVideoAdState. Every
 * accessor and hook casts the slot to that type, so any other AdState throws ClassCastException at
 * the first such call.
 */
package adapters;

import android.app.Activity;

import ads.image.AdContext;

import api.RewardVideoAd;

import app.ads.launch.AdOwner;
import app.ads.launch.AdState;
import app.ads.launch.AdType;
import app.ads.launch.BaseAdApi;

import app.ads2.RewardEventListener;

import app.ads2.error.AdError;

import state.RewardVideoAdState;

public final class RewardVideoAdApi extends BaseAdApi implements RewardVideoAd {
    @Override
    public final RewardVideoAdState getAdModel() {
        return (RewardVideoAdState) this.adSlot;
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
        // Loaded and closed both read the listener from the slot and skip when it is null.
        // Otherwise they report a NOT_SUPPORTED load failure for the owner view.
        RewardEventListener rewardEventListener = (RewardEventListener) ((RewardVideoAdState) this.adSlot).listener.value;
        if (rewardEventListener == null) {
            return;
        }
        rewardEventListener.onAdLoadFailed(this.adView, AdError.NOT_SUPPORTED);
    }

    @Override
    public final boolean isReady() {
        // Always false; no hook here marks the ad as ready.
        return false;
    }

    @Override
    public final void onAdClosed() {
        RewardEventListener rewardEventListener = (RewardEventListener) ((RewardVideoAdState) this.adSlot).listener.value;
        if (rewardEventListener == null) {
            return;
        }
        rewardEventListener.onAdLoadFailed(this.adView, AdError.NOT_SUPPORTED);
    }

    public RewardVideoAdApi(Activity activity, AdContext adContext, AdOwner adView, AdState adState) {
        super(activity, adContext, adView, adState);
    }
}
