/*
 * Splash ad view that, on each showAd, clears and hides its splash frame and then reports to the
 * SplashProvider's listener. A SHOW event becomes onAdShown, and any other event type becomes
 * onAdFailed with a null error. skip only pauses the API holder. splashHolder must be assigned
 * before showAd, since nothing here sets it.
 */
package ad.view;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import ads.image.AdSlot;
import ads.image.Maybe;

import app.ads.launch.Ad;
import app.ads.launch.AdSpec;

import com.belnotra.ads.component.LeyunSplashActivity;

import adapi.SplashAdApi;
import adcore.EventType;
import adlistener.SplashEventListener;
import provider.SplashProvider;

public final class SplashAd extends AdViewBase implements SplashAdApi {
    public Maybe splashHolder;

    public SplashAd(Activity activity, AdSlot adSlot, AdSpec provider, Ad containerAd) {
        super(activity, adSlot, provider, containerAd);
    }

    @Override
    public final void showAd(Ad container, EventType eventType) {
        Maybe splash = splashHolder;
        // The frame is emptied and set to GONE whatever the event type, so both a shown and a
        // failed splash remove the splash view.
        if (splash.value != null) {
            FrameLayout frame = (FrameLayout) splash.value;
            frame.removeAllViews();
            frame.setVisibility(View.GONE);
        }
        Object listener = ((SplashProvider) this.spec).holder.listener;
        if (listener != null) {
            SplashEventListener eventListener = (SplashEventListener) listener;
            Ad target = this.containerAd;
            // The listener must be a LeyunSplashActivity, or the cast throws ClassCastException.
            if (eventType == EventType.SHOW) ((LeyunSplashActivity) eventListener).onAdShown(target);
            else ((LeyunSplashActivity) eventListener).onAdFailed(target, null);
        }
    }

    @Override
    public final SplashProvider getSplashProvider() {
        return (SplashProvider) this.spec;
    }

    @Override
    public final void skip() {
        this.apiHolder.pause();
    }
}
