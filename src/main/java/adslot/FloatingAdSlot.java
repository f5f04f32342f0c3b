package adslot;

import android.widget.FrameLayout;

import app.ads.launch.AdState;

/**
 * Typed state of one floating ad; its listener holder receives the ad's events. layoutParams, when
 * set, places the floating layout; otherwise the floating config sizes it.
 */
public class FloatingAdSlot extends AdState {
    public FrameLayout.LayoutParams layoutParams;
}
