package adapters;

import android.app.Activity;

import ads.image.AdContext;
import ads.image.ValueHolder;

import api.SelfRenderAd;

import app.ads.launch.AdType;
import app.ads.launch.BaseAdApi;
import app.ads.launch.SelfRenderAdListener;

import platform.AdErrorCode;

import selfrender.SelfRenderEventListener;

import state.SelfRenderAdState;

/**
 * Self-render adapter. Its state gets new listener and extra holders before BaseAdApi receives it.
 */
public final class SelfRenderAdApi extends BaseAdApi implements SelfRenderAd {
    public final ValueHolder adHolder;

    public SelfRenderAdApi(Activity activity, AdContext adContext, SelfRenderAdListener adView) {
        // createState is static because instance members cannot be used before super() returns.
        super(activity, adContext, adView, createState());
        // Each adapter gets its own holder; adHolder is never shared between instances.
        adHolder = ValueHolder.create();
    }

    private static SelfRenderAdState createState() {
        SelfRenderAdState state = new SelfRenderAdState();
        state.listener = ValueHolder.create();
        state.extra = ValueHolder.create();
        return state;
    }

    @Override
    public final AdType getAdType() {
        return (AdType) this.params.get(null, "adType");
    }

    @Override
    public final String getPlacementId() {
        return (String) this.params.get("", "ad_placement_id");
    }

    /**
     * When a listener is set, close is reported as a NOT_SUPPORTED load failure.
     */
    @Override
    public final void onAdClosed() {
        Object listener = ((SelfRenderAdState) this.adState).listener.value;
        if (listener != null) {
            ((SelfRenderEventListener) listener).onAdLoadFailed(this.adTag, AdErrorCode.NOT_SUPPORTED);
        }
    }

    @Override
    public final boolean isReady() {
        throw null;
    }
}
