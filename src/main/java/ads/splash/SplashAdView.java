/*
 * Shows a splash ad inside the host activity's splash container, and only in landscape. load goes
 * straight to showSplash. That method either reports a wrong-orientation failure to the listener
 * kept in the config, or attaches a FrameLayout to the container and then queues a DispatchTask on
 * the UI thread. Both views are created lazily and reused across calls.
 */
package ads.splash;

import app.ads.launch.AdType;
import app.ads.launch.Ad;
import ads.image.AdContext;
import app.jsbridge.DispatchTask;
import app.ads2.error.AdError;

import adapi.SplashViewAd;

import config.SplashViewState;

import listener.AdListener;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.belnotra.ads.R;

import base.BaseAd;

public final class SplashAdView extends BaseAd implements SplashViewAd {
    public FrameLayout adContainer;
    public ViewGroup splashView;

    public SplashAdView(Activity activity, AdContext extras, Ad ad, SplashViewState config) {
        super(activity, extras, ad, config);
    }

    @Override
    public final SplashViewState getConfig() {
        return (SplashViewState) config;
    }

    @Override
    public final AdType getAdType() {
        return (AdType) extras.get(null, "adType");
    }

    @Override
    public final String getPlacementId() {
        return (String) extras.get("", "ad_placement_id");
    }

    // The platform API's load: a splash loads and shows in one go.
    @Override
    public final void load() {
        showSplash();
    }

    /**
     * 显示开屏
     */
    @Override
    public final void showSplash() {
        var orientation = activity.getResources().getConfiguration().orientation;
        if (orientation != Configuration.ORIENTATION_LANDSCAPE) {
            // Only shown in landscape; otherwise report the failure to the listener
            Object listener = ((SplashViewState) config).listenerRef.value;
            if (listener != null) {
                AdListener l = (AdListener) listener;
                AdError error = AdError.WRONG_ORIENTATION;
                l.onAdFailed(adSource, error);
            }
            return;
        }
        // The splash goes into the splash activity's ad container.
        if (adContainer == null) adContainer = (FrameLayout) activity.findViewById(R.id.splash_container);
        if (splashView == null) splashView = new FrameLayout(activity);
        // Checking the parent stops a second showSplash call from adding the same view again,
        // which Android rejects with an IllegalStateException.
        if (splashView.getParent() == null) {
            adContainer.addView(splashView);
        }
        // The task is queued only after the view is attached, and it runs on the UI thread.
        activity.runOnUiThread(new DispatchTask(this, 15));
    }
}
