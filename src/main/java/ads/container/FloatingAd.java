/*
 * Floating ad drawn in its own layout laid over the activity content. load() creates the float
 * layout once, attaches it inside a full-screen wrapper to the content layout that LayoutUtils
 * finds, and hides it. It then inflates the render box as the container and launches the load,
 * whose result arrives in onLoaded or the failure handlers. show() applies the slot's layout
 * params through LayoutAttachCallback, then passes layout and handle to AdLoadCallback for the
 * container. dismiss() destroys the handle, hides the container and detaches the layout with its
 * wrapper, so a later load() can attach it again.
 */
package ads.container;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import ads.image.AdContext;
import ads.image.OptionalHolder;

import app.ads.AdDisplayManager;

import app.ads.launch.Ad;
import app.ads.launch.AdState;
import app.ads.launch.ConfigRequest;

import app.ads2.FloatingAdListener;

import adbase.AdLoader;

import app.jsbridge.DispatchTask;

import app.start.AdLoadCallback;

import app.util.LayoutUtils;

import ad.report.AdReporter;

import adcallback.FloatingAdCallback;

import app.ads2.listener.AdEventListener;

import adresult.AdErrorInfo;

import adslot.FloatingAdSlot;

import coroutines.AdLoadLauncher;

import device.AdUnitResolver;

import appcontext.AppContext;

import adapi.AdHandle;
import adapi.AdOwner;

import com.belnotra.ads.R;
import com.belnotra.ads.SelfRenderAdContainer;
import com.belnotra.ads.adTools.conf.PlacementInfo;
import com.belnotra.xiaomiAdapter.ad.MiAdLoader;

import java.util.NoSuchElementException;
import java.util.concurrent.atomic.AtomicBoolean;

import aderror.AdError;

public final class FloatingAd extends BaseAd implements FloatingAdCallback {
    /**
     * Empty until the first load makes the float layout.
     */
    public OptionalHolder layoutHolder = OptionalHolder.empty();
    // Its place and size (a config.FloatingConfig), set by the platform factory.
    public Object floatingConfig;

    public FloatingAd(Activity activity, AdContext options, Ad ad, AdState adSlot) {
        super(activity, options, ad, adSlot);
    }

    /**
     * The listener's onAdClosed runs now, before the posted task, which waits at least 100 ms.
     */
    @Override
    public final void onAdClose() {
        this.ready = false;
        Object value = this.container.value;
        if (value != null) {
            ((FrameLayout) value).postDelayed(new DispatchTask(this, 13), 100L);
        }
        Object slotListener = ((FloatingAdSlot) this.adSlot).listener.value;
        if (slotListener != null) {
            ((FloatingAdListener) slotListener).onAdClosed(this.adView);
        }
    }

    @Override
    public final void onRenderFail(AdError adError) {
        // Clears loading so a later load() is not ignored; the error reaches the listener as
        // onAdFailed built from the SDK code and message.
        this.loading.set(false);
        this.ready = false;
        this.reporter.reportRenderFail(adError);
        this.ready = false;
        Object value = this.container.value;
        if (value != null) {
            ((FrameLayout) value).postDelayed(new DispatchTask(this, 13), 100L);
        }
        Object slotListener = ((FloatingAdSlot) this.adSlot).listener.value;
        if (slotListener != null) {
            AdEventListener listener = (FloatingAdListener) slotListener;
            String message = (String) adError.message;
            app.ads2.error.AdError failure = MiAdLoader.buildXiaomiAdapterError(adError.code, message, message);
            listener.onAdFailed(this.adView, failure);
        }
    }

    @Override
    public final FloatingAdSlot getAdSlot() {
        return (FloatingAdSlot) this.adSlot;
    }

    @Override
    public final void onLoadFail(AdError adError) {
        // Same listener path as a render failure, but nothing is posted on the container.
        this.loading.set(false);
        this.ready = false;
        this.reporter.reportLoadFail(adError);
        Object slotListener = ((FloatingAdSlot) this.adSlot).listener.value;
        if (slotListener != null) {
            AdEventListener listener = (FloatingAdListener) slotListener;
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
        Object slotListener = ((FloatingAdSlot) this.adSlot).listener.value;
        if (slotListener != null) {
            ((FloatingAdListener) slotListener).onAdShown(this.adView);
        }
    }

    /**
     * True only when the float layout exists and the container is shown. View.isShown also
     * requires every ancestor to be visible, so a GONE float layout or wrapper makes it false.
     */
    @Override
    public final boolean isShowing() {
        if (this.layoutHolder.isPresent()) {
            Object value = this.container.value;
            // A present layout with no container throws NoSuchElementException instead of
            // returning false.
            if (value == null) {
                throw new NoSuchElementException("No value present");
            }
            if (((FrameLayout) value).isShown()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void show() {
        // Checks run in order: not ready reports NOT_READY, then already showing reports
        // ALREADY_SHOWING, each returning silently when no listener is set. ready becomes true in
        // onLoaded and is cleared by show and by every SDK event.
        if (!this.ready) {
            Object slotListener = ((FloatingAdSlot) this.adSlot).listener.value;
            if (slotListener != null) {
                ((FloatingAdListener) slotListener).onAdFailed(this.adView, AdErrorInfo.NOT_READY);
                return;
            }
            return;
        }
        if (isShowing()) {
            Object slotListener = ((FloatingAdSlot) this.adSlot).listener.value;
            if (slotListener != null) {
                ((FloatingAdListener) slotListener).onAdFailed(this.adView, AdErrorInfo.ALREADY_SHOWING);
                return;
            }
            return;
        }
        // A missing layout reports NO_CONTAINER but does not return; the render step below is
        // skipped because it checks the layout again.
        if (this.layoutHolder.value == null) {
            Object slotListener = ((FloatingAdSlot) this.adSlot).listener.value;
            if (slotListener != null) {
                ((FloatingAdListener) slotListener).onAdFailed(this.adView, AdErrorInfo.NO_CONTAINER);
            }
        }
        // Empties the float layout and applies the slot's layout params before rendering into it.
        this.layoutHolder.ifPresent(new LayoutAttachCallback(this));
        if (this.layoutHolder.value != null) {
            Object handle = this.adObject.value;
            if (handle != null) {
                // Rendering needs both the layout and the loaded handle; ready is cleared only on
                // this path, so each load allows one show from here.
                AdLoadCallback callback = new AdLoadCallback(this, (FrameLayout) this.layoutHolder.value, (AdHandle) handle);
                this.container.ifPresent(callback);
                this.ready = false;
            }
        }
    }

    @Override
    public final void onLoaded(AdHandle adHandle) {
        // The listener hears onAdLoaded after the base call has set ready and stored the handle,
        // so calling show() from there passes the ready check.
        super.onLoaded(adHandle);
        Object slotListener = ((FloatingAdSlot) this.adSlot).listener.value;
        if (slotListener != null) {
            ((FloatingAdListener) slotListener).onAdLoaded(this.adView);
        }
    }

    @Override
    public final void load() {
        Activity activity = this.activity;
        // The float layout is created once and reused across loads; dismiss() detaches it but
        // keeps it in the holder.
        if (this.layoutHolder.value == null) {
            this.layoutHolder.value = new FrameLayout(activity);
        }
        LayoutAttachCallback layoutAttachCallback = new LayoutAttachCallback(this);
        OptionalHolder attachedLayout;
        if (!this.layoutHolder.isPresent()) {
            attachedLayout = OptionalHolder.empty();
        } else {
            View layout = (FrameLayout) this.layoutHolder.value;
            // The callback is used here only for its owner, which is this ad.
            AdLoader host = layoutAttachCallback.owner;
            // Put the float layout into the activity's content layout once
            if (layout.getParent() == null) {
                Activity hostActivity = host.activity;
                // With no content layout found, the float layout stays detached, yet it is still
                // stored and hidden below.
                FrameLayout contentLayout = LayoutUtils.findContentLayout(hostActivity, 2);
                if (contentLayout != null) {
                    ViewGroup group = new FrameLayout(hostActivity);
                    group.addView(layout, new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                    contentLayout.addView(group, new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                    contentLayout.setLayoutParams(new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                }
            }
            attachedLayout = OptionalHolder.of(layout);
        }
        // Hiding runs before the loading guard, so even a load() made during a pending load hides
        // the float layout.
        if (attachedLayout.value != null) {
            ((FrameLayout) attachedLayout.value).setVisibility(View.GONE);
        }
        // Repeated calls return here until onLoaded, onLoadFail or onRenderFail clears the flag.
        AtomicBoolean atomicBoolean = this.loading;
        if (atomicBoolean.get()) {
            return;
        }
        atomicBoolean.set(true);
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.ad_render_box, null);
        OptionalHolder optionalHolder = this.container;
        if (optionalHolder.value == null) {
            // The render box is stored once; the FrameLayout casts elsewhere require
            // SelfRenderAdContainer to be a FrameLayout.
            optionalHolder.value = (SelfRenderAdContainer) view;
        }
        Object value = this.container.value;
        if (value != null) {
            ((FrameLayout) value).setVisibility(View.GONE);
        }
        // The reporter exists before the launch because every result handler reports through it.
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
        // The click delay of 1000 ms is ten times the one used on close and render failure.
        this.ready = false;
        this.reporter.reportClick();
        this.ready = false;
        Object slotListener = ((FloatingAdSlot) this.adSlot).listener.value;
        if (slotListener != null) {
            ((FloatingAdListener) slotListener).onAdClicked(this.adView);
        }
        Object value = this.container.value;
        if (value != null) {
            ((FrameLayout) value).postDelayed(new DispatchTask(this, 13), 1000L);
        }
    }

    /** Releases the ad; its own layout comes off the screen with it. */
    @Override
    public final void destroy() {
        dismiss();
        super.destroy();
    }

    @Override
    public final void onDestroy() {
        this.ready = false;
        this.reporter.reportDestroy(this.adInfo);
    }

    @Override
    public final void dismiss() {
        // The handle is destroyed and then dropped, so a later show() finds no handle and renders
        // nothing until the next onLoaded.
        Object value = this.adObject.value;
        if (value != null) {
            ((AdHandle) value).destroy();
        }
        this.adObject.value = null;
        Object containerView = this.container.value;
        if (containerView != null) {
            ((FrameLayout) containerView).setVisibility(View.GONE);
        }
        Object layout = this.layoutHolder.value;
        if (layout != null) {
            FrameLayout frameLayout = (FrameLayout) layout;
            frameLayout.removeAllViews();
            frameLayout.setVisibility(View.GONE);
            // Removing the float layout from its parent lets the next load attach it again,
            // because load only attaches a layout that has no parent. Its full-screen wrapper
            // leaves the content layout with it.
            ViewParent parent = frameLayout.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(frameLayout);
                if (parent.getParent() instanceof ViewGroup) {
                    ((ViewGroup) parent.getParent()).removeView((View) parent);
                }
            }
        }
    }
}
