package ad.view;

import android.app.Activity;
import android.widget.FrameLayout;

import ads.image.AdContext;
import ads.image.Maybe;

import app.ads.launch.Ad;
import app.ads.launch.AdSpec;

import adapi.SplashAdApi;
import adcore.EventType;
import app.listener.SplashListener;
import provider.SplashProvider;

public final class SplashAd extends AdViewBase implements SplashAdApi {
    public Maybe splashHolder = Maybe.empty();

    public SplashAd(Activity activity, AdContext adSlot, AdSpec provider, Ad containerAd) {
        super(activity, adSlot, provider, containerAd);
    }

    @Override
    public final void showAd(Ad container, EventType eventType) {
        // When splashHolder has a frame, it is emptied and set to GONE (8) before the listener is
        // told.
        Maybe splash = splashHolder;
        if (splash.value != null) {
            FrameLayout frame = (FrameLayout) splash.value;
            frame.removeAllViews();
            frame.setVisibility(8);
        }
        Object listener = ((SplashProvider) this.adObject).holder.listener;
        if (listener != null) {
            // The listener must be a SplashListener (the splash activity), or the cast throws.
            SplashListener eventListener = (SplashListener) listener;
            Ad target = this.containerAd;
            eventListener.onAdShown(target);
        }
    }

    @Override
    public final SplashProvider getSplashProvider() {
        return (SplashProvider) this.adObject;
    }

    @Override
    public final void skip() {
        // Skipping pauses the underlying self-render ad.
        this.selfRenderAd.pause();
    }
}
