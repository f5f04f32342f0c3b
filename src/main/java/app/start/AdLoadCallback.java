/*
 * Ad glue whose three constructor values take different types for each entry point. loadAd
 * forwards a slot's placement to an optional listener, gives a frame ad its container, configures
 * it through AdManager and loads it with a fresh listener for the same slot. accept adds an
 * inflated ad view to a host layout and shows a group ad inside its render container. onResult
 * records the consent answer on the agreement activity, then either starts ad services at once,
 * reveals a view, or schedules the start.
 */
package app.start;

import ads.AdManager;
import ads.container.FloatingAd;
import ads.image.Maybe;
import ads.unit.FrameAd;
import adapi.AdHandle;
import app.ads.xiaomi.MiAdListener;
import app.ads.xiaomi.XiaomiAdSlot;
import app.ads2.PlacementListener;
import consumer.ValueConsumer;
import app.result.ResultCallback;
import app.ads.launch.AdController;
import com.belnotra.core.component.AgreementAuthActivity;
import com.belnotra.ads.R;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AdLoadCallback implements ResultCallback, ValueConsumer {

    // The three values mean different things depending on which callback method is used.
    public final Object first;
    public final Object second;
    public final Object third;

    public AdLoadCallback(Object obj, Object obj2, Object obj3) {
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    public void loadAd() {
        // For loadAd, first is the listener, second the frame ad and third the FrameLayout to
        // render into.
        MiAdListener adListener = (MiAdListener) this.first;
        adListener.getClass();
        Object callback = ((Maybe) adListener.holder).value;
        // A null value means no placement listener is set, and the notification is skipped.
        if (callback != null) {
            ((PlacementListener) callback).onPlacement(((XiaomiAdSlot) ((WeakReference) adListener.ownerRef).get()).placement);
        }
        FrameAd frameAd = (FrameAd) this.second;
        // The container is assigned only when the ad says it accepts one.
        if (frameAd.acceptsContainer()) {
            frameAd.container = (FrameLayout) this.third;
        }
        AdManager adManager = AdManager.getInstance();
        WeakReference weakReference = (WeakReference) adListener.ownerRef;
        adManager.configure(frameAd, (Boolean) ((XiaomiAdSlot) weakReference.get()).settings.get(Boolean.FALSE, "adMj"));
        Activity activity = ((XiaomiAdSlot) weakReference.get()).activity;
        // A new listener for the same slot receives the load outcome, wrapped in a BridgeAdapter
        // with code 7.
        MiAdListener sessionListener = new MiAdListener((XiaomiAdSlot) weakReference.get());
        // The activity is set before load, so the load sees it.
        frameAd.activity = activity;
        frameAd.load(new org.cocos2dx.okhttp3.BridgeAdapter(sessionListener, 7));
    }

    @Override
    public void accept(Object obj) {
        // For accept, obj is the inflated ad view, first is the floating ad, second the host
        // layout and third the ad handle.
        FrameLayout frameLayout = (FrameLayout) obj;
        FloatingAd floatingAd = (FloatingAd) this.first;
        floatingAd.getClass();
        frameLayout.setVisibility(View.VISIBLE);
        // The ad view is added at wrap-content size, and both it and its host are made visible.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        FrameLayout frameLayout2 = (FrameLayout) this.second;
        frameLayout2.addView(frameLayout, params);
        frameLayout2.setVisibility(View.VISIBLE);
        // Looked up inside the inflated view; a layout without R.id.ad_render_container gives null
        // here.
        ViewGroup group = (ViewGroup) frameLayout.findViewById(R.id.ad_render_container);
        AdHandle groupAd = (AdHandle) this.third;
        if (groupAd.acceptsContainer()) {
            groupAd.container = group;
        }
        AdManager adManager = AdManager.getInstance();
        Boolean bool = Boolean.FALSE;
        adManager.configure(groupAd, (Boolean) floatingAd.options.get(bool, "adMj"));
        // The floating ad itself is passed to show along with its activity.
        groupAd.show(floatingAd.activity, floatingAd);
    }

    @Override
    public void onResult(Object obj) {
        // A null result counts as agreement. Refusal starts ad services at once. On agreement, a
        // missing file only reveals the third view; otherwise startAdServices is scheduled after
        // the activity's timeoutMillis.
        boolean accepted;
        Boolean bool = (Boolean) obj;
        // For onResult, first is the consent activity, second a file whose presence picks the
        // branch and third a view to reveal.
        AgreementAuthActivity agreementAuthActivity = (AgreementAuthActivity) this.first;
        File file = (File) this.second;
        AtomicBoolean atomicBoolean = agreementAuthActivity.getStarted();
        if (bool == null || bool.booleanValue()) {
            accepted = true;
        } else {
            accepted = false;
        }
        // The flag is set before branching, so it already reflects the answer when startAdServices
        // runs at once.
        atomicBoolean.set(accepted);
        if (!atomicBoolean.get()) {
            agreementAuthActivity.startAdServices();
        } else if (!file.exists()) {
            ((View) this.third).setVisibility(View.VISIBLE);
        } else {
            AdController controller = AdController.Companion.getInstance();
            // Action 2 also ends in startAdServices, so agreement with the file present reaches
            // the same call as refusal, only after the delay.
            AgreementRunnable runnable = new AgreementRunnable(agreementAuthActivity, 2);
            controller.scheduleCallback(agreementAuthActivity.getTimeoutMillis(), runnable);
        }
    }
}
