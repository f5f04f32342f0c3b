/*
 * Shows a promotion icon on top of an activity's content view and tracks it per placement id.
 * showOverlay resets and detaches any earlier view for that placement, then builds a
 * PromotionIconView wired with a click handler, a timed hide and an impression callback. It hands
 * the data to a DispatchRunnable that runs at once, then adds the view to the content root. Each
 * view also gets an attach-state listener built from the manager and placement id.
 */
package app.floating;

import android.app.Activity;
import android.os.Handler;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function2;

import app.ads2.ItemCallback;
import app.task.DispatchRunnable;
import app.task.HideRunnable;

import kotlin.collections.EmptyList;

/**
 * Keeps at most one floating overlay per placement id in views. A new overlay for the same
 * placement replaces the old one.
 */
public final class OverlayManager {
    /**
     * A Kotlin Lazy from LazyKt.lazy, typed as Object, so the manager is built from
     * OverlayManagerFactory on first access.
     */
    public static final Object instance;
    public final LinkedHashMap views = new LinkedHashMap();

    static {
        instance = kotlin.LazyKt.lazy(OverlayManagerFactory.INSTANCE);
    }

    public final void showOverlay(Activity activity, String placementId, ArrayList data, int adWidth, int adHeight, Function2 clickCallback, Function2 impressionCallback) {
        // Empty data or a missing content view leaves everything unchanged, including any earlier
        // overlay.
        if (!data.isEmpty()) {
            ViewGroup rootContainer = (ViewGroup) activity.findViewById(android.R.id.content);
            if (rootContainer != null) {
                LinkedHashMap map = views;
                PromotionIconView oldView = (PromotionIconView) map.remove(placementId);
                if (oldView != null) {
                    oldView.reset();
                    ViewParent parent = oldView.getParent();
                    ViewGroup parentGroup = null;
                    if (parent instanceof ViewGroup) {
                        parentGroup = (ViewGroup) parent;
                    }
                    if (parentGroup != null) {
                        parentGroup.removeView(oldView);
                    }
                }
                PromotionIconView view = new PromotionIconView(activity);
                view.setOnClickListener(new ClickHandler(clickCallback, view));
                view.setCornerRadiusDp(12.0F);
                // adWidth and adHeight are used as the x and y position, not as a size.
                view.setX((float) adWidth);
                view.setY((float) adHeight);
                // Any queued hide is cancelled before a new HideRunnable is posted, so only one
                // hide is pending, and it fires 3000 ms later.
                view.hideDelay = 0L;
                Runnable runnable = view.pendingHide;
                Handler handler = view.mainHandler;
                if (runnable != null) {
                    handler.removeCallbacks(runnable);
                }
                view.hideDelay = 3000L;
                view.pendingHide = new HideRunnable(view, 5);
                handler.postDelayed(view.pendingHide, 3000L);
                view.addOnAttachStateChangeListener(new OverlayDetachListener(this, placementId));

                ItemCallback callback = new ItemCallback(impressionCallback, view);
                // A queued show is dropped before the new data is loaded, and nextIndex restarts at
                // 0.
                Runnable runnable1 = view.pendingShow;
                if (runnable1 != null) {
                    handler.removeCallbacks(runnable1);
                }
                view.pendingShow = null;
                view.currentData = EmptyList.INSTANCE;
                view.nextIndex = 0;

                if (!data.isEmpty()) {
                    view.currentData = data;
                    view.nextIndex = 0;
                    view.pendingShow = new DispatchRunnable(4, view, callback);
                    view.pendingShow.run();
                }

                // -2 is WRAP_CONTENT on both sides, and gravity 51 is Gravity.TOP | Gravity.LEFT,
                // so setX and setY offset from the top-left corner.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
                params.gravity = 51;
                rootContainer.addView(view, params);
                // Recorded only after the view is added, taking the place of the entry removed
                // above.
                map.put(placementId, view);
            }
        }
    }
}
