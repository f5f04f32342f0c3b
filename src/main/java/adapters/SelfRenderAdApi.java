/*
 * Self-render adapter that builds its own SelfRenderAdState with empty listener and extra holders.
 * It keeps a separate adHolder for the ad to render, plus a ProviderPair. Readiness follows
 * adHolder, and a closed event becomes a NOT_SUPPORTED load failure sent to the listener.
 */
package adapters;

import android.app.Activity;

import ads.image.AdContext;
import ads.image.Maybe;

import api.SelfRenderAd;

import app.ads.launch.AdType;
import app.ads.launch.BaseAdApi;
import app.ads.launch.SelfRenderAdOwner;

import app.ads2.error.AdError;

import provider.ProviderPair;

import state.SelfRenderAdState;

public final class SelfRenderAdApi extends BaseAdApi implements SelfRenderAd {
    public final Maybe adHolder;
    public final ProviderPair providers = new ProviderPair();

    public SelfRenderAdApi(Activity activity, AdContext adContext, SelfRenderAdOwner adView) {
        // createState is static so it can run inside the super call, before any instance field or
        // this may be used.
        super(activity, adContext, adView, createState());
        // isReady reads this holder, which starts empty.
        adHolder = Maybe.empty();
    }

    private static SelfRenderAdState createState() {
        SelfRenderAdState state = new SelfRenderAdState();
        state.listener = Maybe.empty();
        state.extra = Maybe.empty();
        return state;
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
        Object listener = ((SelfRenderAdState) this.adSlot).listener.value;
        if (listener != null) {
            ((app.ads2.SelfRenderAdListener) listener).onAdLoadFailed(this.adView, AdError.NOT_SUPPORTED);
        }
    }

    /**
     * Ready while it holds an ad for its views to render.
     */
    @Override
    public final boolean isReady() {
        return adHolder.isPresent();
    }
}
