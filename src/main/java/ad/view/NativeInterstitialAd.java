/*
 * Interstitial ad view that reports to the listener of its InterstitialProvider. showAd passes the
 * event type on. destroy drops the loaded ad data, empties the container view and reports the
 * release. pause goes to the API holder.
 */
package ad.view;

import adapi.InterstitialAdApi;
import adcore.EventType;
import ads.image.AdSlot;
import ads.image.Maybe;
import app.ads.launch.Ad;
import app.ads.launch.AdView;
import app.ads.launch.AdSpec;
import app.ads2.NativeInterstitialListener;
import common.NullChecks;
import provider.InterstitialProvider;
import adapters.SelfRenderAdApi;

import android.app.Activity;

/**
 * spec must be an InterstitialProvider, because every cast here assumes it.
 */
public final class NativeInterstitialAd extends AdViewBase implements InterstitialAdApi {
    public NativeInterstitialAd(Activity activity, AdSlot adSlot, AdSpec provider, Ad containerAd) {
        super(activity, adSlot, provider, containerAd);
    }

    @Override
    public final void showAd(Ad container, EventType eventType) {
        InterstitialProvider provider = (InterstitialProvider) this.spec;
        Object listener = provider.holder.listener;
        // The listener must be a NativeInterstitialListener, or the cast throws
        // ClassCastException.
        if (listener != null) {
            ((NativeInterstitialListener) listener).onEvent(this.containerAd, eventType);
        }
    }

    @Override
    public final InterstitialProvider getProvider() {
        return (InterstitialProvider) this.spec;
    }

    @Override
    public final void destroy() {
        // Held ad data is let go first, then the views are removed. containerAd must be an
        // AdContainerLayout.
        SelfRenderAdApi selfRenderApi = (SelfRenderAdApi) this.apiHolder.api;
        Maybe adHolder = selfRenderApi.adHolder;
        Object unifiedAdData = adHolder.value;
        // Clearing the shared adHolder means later reads of the API's held ad see it as empty.
        if (unifiedAdData != null) {
            NullChecks.ensureNotNull(unifiedAdData);
            adHolder.value = null;
        }
        ((AdView) this.containerAd).removeAllViews();
        Object listener = ((InterstitialProvider) this.spec).holder.listener;
        // onRelease is sent only after the container's views have been removed.
        if (listener != null) {
            ((NativeInterstitialListener) listener).onRelease(this.containerAd);
        }
    }

    @Override
    public final void pause() {
        this.apiHolder.pause();
    }
}
