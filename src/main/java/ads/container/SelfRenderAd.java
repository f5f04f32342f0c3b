/*
 * Self-rendered ad drawn into the app's own ad view. load() inflates the render box once as the
 * container, hides it, sets up the reporter and launches the load. onLoaded tells the slot
 * listener, then renders at once through CallbackRouter kind 4 if the ad view is attached to a
 * window. Otherwise it leaves rendering to an AttachListener kind 2. Listener calls go through
 * ShowResultCallback and ErrorReportCallback, and close, click, render failure and dismiss post
 * DispatchTask kind 12 on the container.
 */
package ads.container;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import ads.image.CallbackRouter;
import ads.image.AdContext;

import app.ads.AdDisplayManager;

import app.ads.launch.Ad;
import app.ads.launch.AdState;
import app.ads.launch.AdView;
import app.ads.launch.ConfigRequest;

import app.ads2.SelfRenderAdListener;

import app.jsbridge.DispatchTask;

import ad.report.AdReporter;

import adcallback.SelfRenderAdCallback;

import adslot.SelfRenderAdSlot;

import attach.AttachListener;

import coroutines.AdLoadLauncher;

import device.AdUnitResolver;

import appcontext.AppContext;

import adapi.AdHandle;
import adapi.AdOwner;

import com.belnotra.ads.R;
import com.belnotra.ads.SelfRenderAdContainer;
import com.belnotra.ads.adTools.conf.PlacementInfo;

import aderror.AdError;

public final class SelfRenderAd extends BaseAd implements SelfRenderAdCallback {
    public SelfRenderAd(Activity activity, AdContext options, Ad ad, AdState adSlot) {
        super(activity, options, ad, adSlot);
    }

    @Override
    public final void onAdClose() {
        // The listener's onAdClosed runs now, before the task posted here, which waits at least
        // 100 ms.
        this.ready = false;
        Object value = this.container.value;
        if (value != null) {
            ((FrameLayout) value).postDelayed(new DispatchTask(this, 12), 100L);
        }
        Object slotListener = ((SelfRenderAdSlot) this.adSlot).listener.value;
        if (slotListener != null) {
            ((SelfRenderAdListener) slotListener).onAdClosed(this.adView);
        }
    }

    @Override
    public final void onRenderFail(AdError adError) {
        // Clears loading so the next load() proceeds; the listener gets the error through
        // ErrorReportCallback kind 1.
        this.loading.set(false);
        this.ready = false;
        this.reporter.reportRenderFail(adError);
        this.ready = false;
        Object value = this.container.value;
        if (value != null) {
            ((FrameLayout) value).postDelayed(new DispatchTask(this, 12), 100L);
        }
        ((SelfRenderAdSlot) this.adSlot).listener.ifPresent(new ErrorReportCallback(this, adError, 1));
    }

    @Override
    public final SelfRenderAdSlot getAdSlot() {
        return (SelfRenderAdSlot) this.adSlot;
    }

    @Override
    public final void onLoadFail(AdError adError) {
        // Load failures use ErrorReportCallback kind 0 and, unlike render failures, post nothing
        // on the container.
        this.loading.set(false);
        this.ready = false;
        this.reporter.reportLoadFail(adError);
        this.ready = false;
        ((SelfRenderAdSlot) this.adSlot).listener.ifPresent(new ErrorReportCallback(this, adError, 0));
    }

    @Override
    public final void onAdShow(View view) {
        this.ready = false;
        this.reporter.reportShow(this.adInfo);
        this.ready = false;
        ((SelfRenderAdSlot) this.adSlot).listener.ifPresent(new ShowResultCallback(this, 0));
    }

    /**
     * Only schedules DispatchTask kind 12; unlike FloatingAd.dismiss, it neither destroys the
     * handle nor hides or detaches views here.
     */
    @Override
    public final void dismiss() {
        Object value = this.container.value;
        if (value != null) {
            ((FrameLayout) value).postDelayed(new DispatchTask(this, 12), 100L);
        }
    }

    @Override
    public final void onLoaded(AdHandle adHandle) {
        super.onLoaded(adHandle);
        SelfRenderAdSlot slot = (SelfRenderAdSlot) this.adSlot;
        // Kind 1 sends onAdLoaded after the base call has set ready and stored the handle.
        slot.listener.ifPresent(new ShowResultCallback(this, 1));
        // If the listener's onAdLoaded left ready false, it receives NOT_READY through kind 2 and
        // nothing is rendered.
        if (!this.ready) {
            slot.listener.ifPresent(new ShowResultCallback(this, 2));
            return;
        }
        // The cast requires the inherited adView to be an AdView.
        AdView adView = (AdView) this.adView;
        if (adView.isAttachedToWindow()) {
            Object handle = this.adObject.value;
            if (handle != null) {
                // Renders the handle into the container and clears ready, so one load yields one
                // render.
                CallbackRouter callbackRouter = new CallbackRouter(4, this, (AdHandle) handle);
                this.container.ifPresent(callbackRouter);
                this.ready = false;
            }
            getAdType();
            return;
        }
        getAdType();
        // Render once the ad view gets attached
        adView.addOnAttachStateChangeListener(new AttachListener(this, 2));
    }

    @Override
    public final void load() {
        // A load() during a pending load returns here; onLoaded, onLoadFail and onRenderFail clear
        // the flag.
        if (this.loading.get()) {
            return;
        }
        this.loading.set(true);
        LayoutInflater layoutInflater = this.activity.getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.ad_render_box, null);
        if (this.container.value == null) {
            // Stored only on the first load, and later loads keep the existing render box; the
            // FrameLayout casts require SelfRenderAdContainer to be one.
            this.container.value = (SelfRenderAdContainer) view;
        }
        Object value = this.container.value;
        if (value != null) {
            ((FrameLayout) value).setVisibility(View.GONE);
        }
        PlacementInfo info = AppContext.getInstance().getPlacementInfo(getPlacementId());
        // Set before the launch, since every result handler reports through it.
        this.reporter = new AdReporter(false, info);
        String adUnitId = AdUnitResolver.getInstance().resolve(getPlacementId());
        Object callback = this.loadCallback.value;
        AdOwner adOwner = (AdOwner) callback;
        ConfigRequest request = new ConfigRequest(adUnitId);
        AdLoadLauncher.launch(-354721222, new org.cocos2dx.okhttp3.BridgeAdapter(adOwner, 3), request);
    }

    @Override
    public final void onClicked() {
        this.ready = false;
        this.reporter.reportClick();
        this.ready = false;
        Object slotListener = ((SelfRenderAdSlot) this.adSlot).listener.value;
        if (slotListener != null) {
            ((SelfRenderAdListener) slotListener).onAdClicked(this.adView);
        }
        Object obj = this.container.value;
        if (obj != null) {
            ((FrameLayout) obj).postDelayed(new DispatchTask(this, 12), 1000L);
        }
    }

    @Override
    public final void onDestroy() {
        this.ready = false;
        this.reporter.reportDestroy(this.adInfo);
    }
}
