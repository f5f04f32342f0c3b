/*
 * Drives a banner load through AdLoadLauncher and BridgeAdapter into MiAdListener, then checks
 * what it renders into the slot's view and which events it passes on. load() sets the controller's
 * on-top flag and builds a slot whose settings hold a Listener. It attaches the slot's view to the
 * activity content, clears the log, launches the load and idles. Events are checked in two places:
 * the Listener's callbacks appended to events, and the first word of each AdTracker log line.
 */
package app.ads.xiaomi;

import static org.junit.Assert.assertEquals;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import app.ads.launch.AdController;
import app.ads.launch.AdRequest;
import app.ads.settings.AdSettings;
import app.ads2.PlacementListener;
import app.ads2.error.AdError;
import com.belnotra.ads.adTools.conf.PlacementInfo;
import com.belnotra.xiaomiAdapter.ad.XiaomiShell;
import coroutines.AdLoadLauncher;
import shellsdk.ShellSdk;

import org.cocos2dx.okhttp3.BridgeAdapter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The Xiaomi banner: a banner load through the bridge, rendered by MiAdListener into its slot's view. */
@RunWith(RobolectricTestRunner.class)
public class MiAdListenerTest extends XiaomiShell {
    /**
     * Each callback is recorded as a short string so a test can compare order against one list; an
     * error keeps both the adapter code and the platform code, e.g. "error:2000/" plus the no-fill
     * code.
     */
    final class Listener implements BannerViewListener, PlacementListener {
        @Override public void onPlacement(Object placement) { events.add("placement"); }
        @Override public void onAdClosed(View view) { events.add("closed"); }
        @Override public void onAdError(View view, AdError error) { events.add("error:" + error.code + "/" + error.platformCode); }
        @Override public void onAdExposed(View view) { events.add("exposed"); }
        @Override public void onAdClicked(View view) { events.add("clicked"); }
    }

    private XiaomiAdSlot load(String unit, boolean onTop) {
        AdController.Companion.getInstance().setBannerOnTop(onTop);
        AdSettings settings = new AdSettings();
        settings.listenerHolder.value = new Listener();
        XiaomiAdSlot slot = new XiaomiAdSlot(activity, settings, new PlacementInfo(unit, "XiaoMiAds_banner", unit), null);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(slot.adView);
        // Clearing the log here limits tracked() to the lines written by this load.
        ShadowLog.clear();
        // The same launch number and adapter kind 6 are used for the banner load in SdkBridgeTest.
        AdLoadLauncher.launch(38739983, new BridgeAdapter(new MiAdListener(slot), 6), new AdRequest(unit));
        idle();
        return slot;
    }

    private static int gravity(XiaomiAdSlot slot) {
        // The rendered banner is the first child of the slot view's first child, and its
        // FrameLayout params carry the placement gravity.
        View child = ((ViewGroup) slot.adView.getChildAt(0)).getChildAt(0);
        // Masking keeps only the vertical bits, so a gravity such as TOP | CENTER_HORIZONTAL still
        // compares equal to TOP.
        return ((FrameLayout.LayoutParams) child.getLayoutParams()).gravity & Gravity.VERTICAL_GRAVITY_MASK;
    }

    private static List<String> tracked() {
        List<String> codes = new ArrayList<>();
        // Only the text before the first space is kept, so a message "clicked" followed by a space
        // and anything else yields "clicked".
        ShadowLog.getLogsForTag("AdTracker").forEach(log -> codes.add(log.msg.split(" ")[0]));
        return codes;
    }

    @Test
    public void bannerRendersAtTopOrBottomAndReportsItsEvents() {
        assertEquals(Gravity.TOP, gravity(load("b-1", true)));
        // events and the log are checked after the first load only; the second load at the bottom
        // is checked just for its gravity.
        assertEquals(List.of("placement", "exposed", "clicked", "closed"), events);
        assertEquals(List.of("loaded", "shown", "clicked", "closed"), tracked());
        assertEquals(Gravity.BOTTOM, gravity(load("b-2", false)));
    }

    @Test
    public void aFailedLoadReachesTheGameAsAnAdapterError() {
        // b-3 is set to no fill before loading, so the slot view should stay empty and the
        // Listener should get adapter code 2000 together with the SDK's no-fill code.
        ShellSdk.setNoFill("b-3");
        XiaomiAdSlot slot = load("b-3", false);
        assertEquals(0, slot.adView.getChildCount());
        assertEquals(List.of("error:2000/" + ShellSdk.ERROR_NO_FILL), events);
        assertEquals(List.of("error"), tracked());
    }
}
