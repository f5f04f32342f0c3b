/*
 * Self-render ad view whose spec is a SelfRenderProvider. renderAd returns early when the holder
 * frame is already visible. Otherwise it checks the API's held native ad: with an ad, it binds the
 * holder frame through a mode 0 NativeAdBinder, which attaches and fills the ad container; without
 * one, it reports FAILED to the provider's listener. holder is the frame to render into and must
 * be assigned before isVisible or renderAd run, since nothing here sets it, while adContainer
 * keeps the inflated container across renders.
 */
package ad.view;

import adapi.SelfRenderAdViewApi;
import adcore.EventType;
import ads.image.AdSlot;
import ads.image.Maybe;
import app.ads.launch.Ad;
import app.ads.launch.AdSpec;
import app.ads2.NativeEventListener;
import common.NullChecks;
import provider.SelfRenderProvider;
import adapters.SelfRenderAdApi;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.belnotra.ads.SelfRenderAdContainer;

public final class SelfRenderAd extends AdViewBase implements SelfRenderAdViewApi {
    /**
     * Must be assigned before use; isVisible reads it with no null check.
     */
    public Maybe holder;
    public SelfRenderAdContainer adContainer;

    public SelfRenderAd(Activity activity, AdSlot adSlot, AdSpec provider, Ad containerAd) {
        super(activity, adSlot, provider, containerAd);
    }

    @Override
    public final void showAd(Ad container, EventType eventType) {
        SelfRenderProvider provider = (SelfRenderProvider) this.spec;
        Object listener = provider.holder.listener;
        if (listener != null) {
            ((NativeEventListener) listener).onEvent(this.containerAd, eventType);
        }
    }

    @Override
    public final SelfRenderProvider getProvider() {
        return (SelfRenderProvider) this.spec;
    }

    @Override
    public final boolean isVisible() {
        Maybe current = this.holder;
        Maybe visible = !current.isPresent() ? Maybe.empty()
                : Maybe.of(Boolean.valueOf(((FrameLayout) current.value).getVisibility() == View.VISIBLE));
        Object value = visible.value;
        return (Boolean) (value != null ? value : Boolean.FALSE);
    }

    @Override
    public final void renderAd() {
        // A frame that is already showing is not rendered again, so repeated calls do not rebind
        // the ad.
        if (this.isVisible()) {
            return;
        }
        Maybe adHolder = ((SelfRenderAdApi) this.apiHolder.api).adHolder;
        Maybe unifiedAd;
        if (!adHolder.isPresent()) {
            unifiedAd = Maybe.empty();
        } else {
            NullChecks.ensureNotNull(adHolder.value);
            checkReady();
            unifiedAd = Maybe.of(adHolder.value);
        }
        Object nativeAd = unifiedAd.value;
        Object provider = this.spec;
        if (nativeAd != null) {
            NullChecks.ensureNotNull(nativeAd);
            Maybe holderM = this.holder;
            if (holderM.value == null) {
                Object listener = ((SelfRenderProvider) provider).holder.listener;
                if (listener != null) {
                    ((NativeEventListener) listener).onEvent(this.containerAd, EventType.SHOW);
                }
            }
            // The binder runs only when a frame is held. It receives that frame and attaches the
            // container into it.
            holderM.ifPresent(new NativeAdBinder(this));
        }
        // FAILED is reported only when the API holds no ad; with an ad present, the method ends
        // after binding.
        if (unifiedAd.value == null) {
            Object listener = ((SelfRenderProvider) provider).holder.listener;
            if (listener != null) {
                ((NativeEventListener) listener).onEvent(this.containerAd, EventType.FAILED);
            }
        }
    }

    @Override
    public final void pause() {
        this.apiHolder.pause();
    }
}
