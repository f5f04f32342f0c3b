/*
 * Centered banner ad. load() wraps an inflated banner layout in a new FrameLayout that is centered
 * and, in landscape, half the display width. It then hides it, sets up the reporter and launches
 * the load, whose result arrives in onLoaded or onLoadFail. show() passes the loaded handle to
 * AdCallbacks kind 16. SDK events for show, click, close and render or load failure clear ready,
 * report through the AdReporter and notify the slot's InterstitialEventListener when one is set.
 * Close, click and render failure also post DispatchTask kind 14 on the container.
 */
package ads.container;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ads.image.AdContext;
import ads.image.OptionalHolder;

import app.ads.AdDisplayManager;

import app.ads.launch.Ad;
import app.ads.launch.AdState;
import app.ads.launch.ConfigRequest;

import app.ads2.InterstitialEventListener;

import app.jsbridge.DispatchTask;

import ad.view.AdCallbacks;

import ad.report.AdReporter;

import adcallback.CenterBannerAdCallback;

import app.ads2.listener.AdEventListener;

import adresult.AdErrorInfo;

import adslot.CenterBannerAdSlot;

import coroutines.AdLoadLauncher;

import device.AdUnitResolver;

import appcontext.AppContext;

import adapi.AdHandle;
import adapi.AdOwner;

import com.belnotra.ads.R;
import com.belnotra.ads.adTools.conf.PlacementInfo;
import com.belnotra.xiaomiAdapter.ad.MiAdLoader;

import aderror.AdError;

public final class CenterBannerAd extends BaseAd implements CenterBannerAdCallback {
    public CenterBannerAd(Activity activity, AdContext options, Ad ad, AdState adSlot) {
        super(activity, options, ad, adSlot);
    }

    /**
     * The listener's onAdClosed runs now, before the posted task, which waits at least 100 ms; the
     * task is posted only when load() has already built the container.
     */
    @Override
    public final void onAdClose() {
        this.ready = false;
        Object value = this.container.value;
        if (value != null) {
            ((FrameLayout) value).postDelayed(new DispatchTask(this, 14), 100L);
        }
        Object slotListener = ((CenterBannerAdSlot) this.adSlot).listener.value;
        if (slotListener != null) {
            ((InterstitialEventListener) slotListener).onAdClosed(this.adView);
        }
    }

    @Override
    public final void onRenderFail(AdError adError) {
        // Clearing loading lets the next load() proceed instead of returning at its guard.
        this.loading.set(false);
        this.ready = false;
        this.reporter.reportRenderFail(adError);
        this.ready = false;
        Object obj = this.container.value;
        if (obj != null) {
            ((FrameLayout) obj).postDelayed(new DispatchTask(this, 14), 100L);
        }
        Object slotListener = ((CenterBannerAdSlot) this.adSlot).listener.value;
        if (slotListener != null) {
            AdEventListener listener = (InterstitialEventListener) slotListener;
            // The SDK message is passed as both text arguments when building the listener-side
            // error.
            String message = (String) adError.message;
            app.ads2.error.AdError failure = MiAdLoader.buildXiaomiAdapterError(adError.code, message, message);
            listener.onAdFailed(this.adView, failure);
        }
    }

    @Override
    public final CenterBannerAdSlot getAdSlot() {
        return (CenterBannerAdSlot) this.adSlot;
    }

    @Override
    public final void onLoadFail(AdError adError) {
        // Clears loading so a retry can start; unlike a render failure, nothing is posted on the
        // container.
        this.loading.set(false);
        this.ready = false;
        this.reporter.reportLoadFail(adError);
        Object slotListener = ((CenterBannerAdSlot) this.adSlot).listener.value;
        if (slotListener != null) {
            AdEventListener listener = (InterstitialEventListener) slotListener;
            String message = (String) adError.message;
            app.ads2.error.AdError failure = MiAdLoader.buildXiaomiAdapterError(adError.code, message, message);
            listener.onAdFailed(this.adView, failure);
        }
    }

    @Override
    public final void onAdShow(View view) {
        this.ready = false;
        this.reporter.reportShow(this.adInfo);
        this.ready = false;
        Object slotListener = ((CenterBannerAdSlot) this.adSlot).listener.value;
        if (slotListener != null) {
            ((InterstitialEventListener) slotListener).onAdShowed(this.adView);
        }
    }

    /**
     * True only when the container exists and is VISIBLE. Before the first load, the empty holder
     * falls back to false, and after load() the container stays GONE until something shows it.
     */
    @Override
    public final boolean isShowing() {
        OptionalHolder obj;
        if (!this.container.isPresent()) {
            obj = OptionalHolder.empty();
        } else {
            obj = OptionalHolder.of(
                    Boolean.valueOf(((FrameLayout) this.container.value).getVisibility() == View.VISIBLE));
        }
        Object value = obj.value;
        if (value == null) {
            value = Boolean.FALSE;
        }
        return ((Boolean) value).booleanValue();
    }

    @Override
    public final void show() {
        // Unlike FloatingAd.show, this checks neither ready nor whether the ad is already showing
        // before passing the handle to AdCallbacks kind 16.
        this.adObject.ifPresent(new AdCallbacks(this, 16));
    }

    @Override
    public final void onLoaded(AdHandle adHandle) {
        // The base call sets ready and stores the handle before the listener hears onAdLoaded, so
        // a listener that calls show() from there finds the handle.
        super.onLoaded(adHandle);
        Object slotListener = ((CenterBannerAdSlot) this.adSlot).listener.value;
        if (slotListener != null) {
            ((InterstitialEventListener) slotListener).onAdLoaded(this.adView);
        }
    }

    @Override
    public final void load() {
        // A load() made while another is pending returns here; onLoaded, onLoadFail and
        // onRenderFail clear the flag.
        if (this.loading.get()) {
            return;
        }
        this.loading.set(true);
        Activity activity = this.activity;
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        // Inflated without a parent; its size and placement come from params when it is added to
        // the group.
        View view = layoutInflater.inflate(R.layout.ad_center_banner, null);
        ViewGroup group = new FrameLayout(activity);
        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Centered
        params.gravity = Gravity.CENTER;
        // Half the screen width in landscape
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Truncated to int: a 1081-pixel-wide display gives 540.5, stored as 540.
            params.width =
                    (int)
                    (activity.getWindowManager().getDefaultDisplay().getWidth() * 0.5f);
        }
        group.addView(view, params);
        // Only the first load stores its group; on later loads the existing container is kept.
        if (this.container.value == null) {
            this.container.value = group;
        }
        Object value = this.container.value;
        if (value != null) {
            ((FrameLayout) value).setVisibility(View.GONE);
        }
        // The reporter is replaced on every load and exists before the launch, since onLoaded and
        // the failure handlers report through it.
        PlacementInfo info = AppContext.getInstance().getPlacementInfo(getPlacementId());
        this.reporter = new AdReporter(false, info);
        String adUnitId = AdUnitResolver.getInstance().resolve(getPlacementId());
        Object callback = this.loadCallback.value;
        AdOwner adOwner = (AdOwner) callback;
        ConfigRequest request = new ConfigRequest(adUnitId);
        AdLoadLauncher.launch(-354721222, new org.cocos2dx.okhttp3.BridgeAdapter(adOwner, 3), request);
    }

    @Override
    public final void onClicked() {
        // A click posts the container task after 1000 ms, ten times the delay used on close and
        // render failure.
        this.ready = false;
        this.reporter.reportClick();
        this.ready = false;
        Object slotListener = ((CenterBannerAdSlot) this.adSlot).listener.value;
        if (slotListener != null) {
            ((InterstitialEventListener) slotListener).onAdClicked(this.adView);
        }
        Object value = this.container.value;
        if (value != null) {
            ((FrameLayout) value).postDelayed(new DispatchTask(this, 14), 1000L);
        }
    }

    @Override
    public final void onDestroy() {
        // Reports with the info stored by the last onLoaded.
        this.ready = false;
        this.reporter.reportDestroy(this.adInfo);
    }
}
