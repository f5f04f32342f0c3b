/*
 * Wraps a self-render ad API from the current platform and gives ad views a shared base. The
 * constructor builds an ApiHolder and has the platform create the API around it. It then registers
 * this object as the listener on both providers of the API's provider pair and prepares a pulsing
 * scale animation for subclasses to aim at a view. Load, failure and click events from the API go
 * on to the listener held by spec, and are reported against containerAd rather than against the
 * API's own ad. Placement id and readiness are delegated to apiHolder.
 */
package ad.view;

import app.ads.CurrentPlatform;
import app.ads2.listener.AdEventListener;
import ads.image.AdSlot;
import ads.image.Maybe;
import app.ads.launch.Ad;
import app.ads.launch.AdSpec;
import app.ads.launch.AdType;
import app.ads.launch.ApiHolder;
import app.ads2.error.AdError;
import ads.holder.AdHolder;
import provider.BannerProvider;
import provider.ProviderPair;
import adapters.SelfRenderAdApi;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;

import com.belnotra.ads.SelfRenderAdContainer;

public abstract class AdViewBase implements Ad, AdEventListener {
    public final Maybe containerHolder;
    public final Activity activity;
    public final AdSlot adSlot;
    public final Object spec;
    public final Ad containerAd;
    public final ApiHolder apiHolder;
    public final AnimatorSet pulseAnimator;

    public AdViewBase(Activity activity, AdSlot adSlot, AdSpec spec, Ad containerAd) {
        this.containerHolder = Maybe.empty();
        this.activity = activity;
        this.adSlot = adSlot;
        this.spec = spec;
        this.containerAd = containerAd;
        // The holder is handed to the platform while its api field is still empty, and the
        // returned API is stored into it right after, so the API and its holder refer to each
        // other.
        ApiHolder holder = new ApiHolder();
        api.SelfRenderAd api = CurrentPlatform.getInstance().createSelfRenderAdApi(activity, adSlot, holder);
        holder.api = api;
        this.apiHolder = holder;
        // The cast assumes the platform returns a SelfRenderAdApi whose providers value is a
        // ProviderPair; anything else throws ClassCastException here.
        ProviderPair pair = (ProviderPair) ((SelfRenderAdApi) api).providers;
        pair.first.listener = this;
        pair.second.listener = this;
        AnimatorSet animatorSet = new AnimatorSet();
        // The target is null for now; a binder sets it later with setTarget. The values 1, 1.2, 1
        // grow the view by 20% and shrink it back.
        ValueAnimator scaleXAnim = ObjectAnimator.ofFloat(null, "scaleX", 1f, 1.2f, 1f);
        ValueAnimator scaleYAnim = ObjectAnimator.ofFloat(null, "scaleY", 1f, 1.2f, 1f);
        scaleXAnim.setRepeatCount(ValueAnimator.INFINITE);
        scaleYAnim.setRepeatCount(ValueAnimator.INFINITE);
        // The 1500 ms duration set on the set applies to both children, and each child repeats
        // forever, so the view pulses once every 1.5 seconds until the animation is stopped.
        animatorSet.setDuration(1500);
        animatorSet.play(scaleXAnim).with(scaleYAnim);
        this.pulseAnimator = animatorSet;
    }

    public final SelfRenderAdContainer inflateContainer(int layoutId) {
        // Inflates with no parent, so the layout root is returned detached and can be added to any
        // frame later.
        Maybe view = Maybe.of(activity.getLayoutInflater().inflate(layoutId, null));
        // Yields null when the layout's root view is not a SelfRenderAdContainer.
        Maybe container = !view.isPresent() ? Maybe.empty() :
            Maybe.of(view.value instanceof SelfRenderAdContainer ? (SelfRenderAdContainer) view.value : null);
        return (SelfRenderAdContainer) container.value;
    }

    @Override
    public final AdType getAdType() {
        return (AdType) adSlot.get(AdType.NATIVE_INTERS_AD, "adType");
    }

    @Override
    public final String getPlacementId() {
        return apiHolder.getPlacementId();
    }

    @Override
    public final boolean checkReady() {
        return apiHolder.checkReady();
    }

    // The API's load and click events go on to the listener of a native view's holder, or of
    // the banner's current load.
    private AdEventListener holderListener() {
        Object listener = spec instanceof AdHolder ? ((AdHolder) spec).listener.value
                : spec instanceof BannerProvider ? ((BannerProvider) spec).holder.listener : null;
        return listener instanceof AdEventListener ? (AdEventListener) listener : null;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        AdEventListener listener = holderListener();
        // When spec matches neither holder type, or its listener is not an AdEventListener, the
        // event is dropped without error.
        if (listener != null) listener.onAdLoaded(containerAd);
    }

    @Override
    public void onAdLoadFailed(Ad ad, AdError adError) {
        AdEventListener listener = holderListener();
        if (listener != null) listener.onAdLoadFailed(containerAd, adError);
    }

    @Override
    public void onAdClicked(Ad ad) {
        AdEventListener listener = holderListener();
        if (listener != null) listener.onAdClicked(containerAd);
    }
}
