/*
 * Exercises NetworkMonitor's repeated connectivity check, whose Timer ticks on its own thread
 * while the dialog lives on the main looper. The test therefore polls: it sleeps, idles the looper
 * and rechecks a condition. Robolectric's ConnectivityManager shadow switches the active network
 * between none and a connected Wi-Fi network. Teardown cancels the timer and clears the static
 * instance so the next test starts with a new monitor.
 */
package app.policy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.belnotra.ads.R;

import java.util.Timer;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NetworkWatchdogTest {

    private NetworkMonitor monitor;

    @After
    public void stop() {
        // Without cancelling, the timer's thread would keep ticking after the test ends.
        if (monitor != null && monitor.timer != null) {
            ((Timer) monitor.timer).cancel();
        }
        // Clearing the static instance keeps this test's monitor out of the next test.
        NetworkMonitor.instance = null;
    }

    /** Runs the main looper until the condition holds (the monitor's timers run on their own threads). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 60 rounds of 100 ms, about six seconds, and leaves the failure to the
        // final assert.
        for (int i = 0; i < 60 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static void setOnline(Context context, boolean online) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Offline means no active network at all, and online means a connected Wi-Fi network.
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Offline: the dialog; retry only reminds, the other button opens the Wi-Fi picker; online again: it goes. */
    @Test
    public void offlineDialogUntilTheNetworkIsBack() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        setOnline(activity, false);
        monitor = NetworkMonitor.getInstance();
        monitor.activity = activity;
        monitor.startCheck();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();

        // Retry while still offline only shows a toast and leaves the dialog open.
        dialog.findViewById(R.id.btn_network_retry).performClick();
        assertEquals("网络异常，确保网络状态连接上才可以继续游戏", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_network_settings).performClick();
        // Robolectric records the Wi-Fi picker action as started on the activity.
        assertEquals("android.net.wifi.PICK_WIFI_NETWORK", shadowOf(activity).getNextStartedActivity().getAction());

        setOnline(activity, true);
        await(() -> !dialog.isShowing());
        assertFalse(dialog.isShowing());
    }

    /** Checking before any activity is known skips the tick instead of ending the timer. */
    @Test
    public void noActivityYetKeepsTheTimerAlive() throws InterruptedException {
        monitor = NetworkMonitor.getInstance();
        monitor.startCheck();
        // The timer runs for 1.3 s with no activity set. A dialog appearing afterwards shows those
        // ticks did not stop it.
        Thread.sleep(1300);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        setOnline(activity, false);
        monitor.activity = activity;
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }
}
