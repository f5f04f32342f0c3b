/*
 * Boots the application with an AdConfigServer answering from a JSON file, whose URL is published
 * through the lyServerUrl system property, then walks the chain of launched activities. Each
 * screen is built from the intent the previous one started and given simulated time with settle.
 * It is then dumped as a tree of visible texts, images and pages, along with any showing dialog,
 * bridge scripts and toast. If an agree control is shown, it is clicked. The walk ends after six
 * screens, when nothing new starts, or when a class cannot be loaded, and then lists the reports
 * the server received.
 */
package app.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import adserver.AdConfigServer;
import androidx.startup.InitializationProvider;
import com.belnotra.ads.R;

import java.io.File;
import java.time.Duration;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Not a test (surefire's *Test pattern skips it): boots the app from its manifest under Robolectric,
 * with the config and report server stand-in running, and prints what each screen shows as the app
 * moves on. The consent screen is agreed to. Run it with
 * {@code mvn -q test -Dtest=AppStartRun -Dsurefire.failIfNoSpecifiedTests=false}.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartRun {

    private static void say(String line) {
        System.out.println("[app] " + line);
    }

    /** Lets the app work for a while: the main looper's clock and the other threads (HTTP, timers). */
    private static void settle(long millis) throws InterruptedException {
        // Each round sleeps 20 ms of real time but advances the looper by 100 ms. So settle(300)
        // takes about 60 ms of real time for 300 ms of looper time, giving background threads some
        // real time to run as well.
        for (long t = 0; t < millis; t += 100) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static void describe(View view, String indent, StringBuilder out) {
        // Hidden views and their whole subtrees are skipped.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Views with no id print no name. Others print their resource entry name after a #.
        String name = view.getId() == View.NO_ID ? "" : "#" + view.getResources().getResourceEntryName(view.getId()) + " ";
        // A text view holding empty text prints nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(indent).append(name).append('"').append(((TextView) view).getText()).append("\"\n");
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            // The shadow returns the resource the drawable was created from. 0 means none, which
            // prints as (none).
            int res = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
            out.append(indent).append(name).append("image ")
                    .append(res == 0 ? "(none)" : view.getResources().getResourceEntryName(res)).append('\n');
        } else if (view instanceof WebView) {
            out.append(indent).append(name).append("page ").append(shadowOf((WebView) view).getLastLoadedUrl()).append('\n');
        }
        // Each level of children is indented two more spaces.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), indent + "  ", out);
            }
        }
    }

    private static void show(Activity activity) {
        StringBuilder out = new StringBuilder();
        describe(activity.getWindow().getDecorView(), "  ", out);
        say("screen " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : "") + "\n" + out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the most recent dialog is checked, and only while it is showing.
        if (dialog != null && dialog.isShowing()) {
            StringBuilder d = new StringBuilder();
            describe(dialog.getWindow().getDecorView(), "  ", d);
            say("dialog\n" + d);
        }
        for (String script : Cocos2dxJavascriptJavaBridge.evaluated) {
            say("game told: " + script);
        }
        // The evaluated list is static, so clearing it limits each dump to scripts sent since the
        // previous dump.
        Cocos2dxJavascriptJavaBridge.evaluated.clear();
        // The latest toast is not cleared here, so one toast can be printed again on later
        // screens.
        if (ShadowToast.getTextOfLatestToast() != null) {
            say("toast \"" + ShadowToast.getTextOfLatestToast() + "\"");
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) {
        // The intent must name a component. Its class is loaded by name and taken through
        // Robolectric's full setup.
        String name = intent.getComponent().getClassName();
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            say("opens " + name + ", which is not in the build yet");
            return null;
        }
    }

    @Test
    public void run() throws Exception {
        AdConfigServer server = new AdConfigServer(new File("stubs/adserver/answers.json"), 0);
        server.start();
        // The property is set before the startup provider is created below, so code run from that
        // provider can read the server's URL.
        System.setProperty("lyServerUrl", server.url());
        try {
            Application app = RuntimeEnvironment.getApplication();
            // The authority is the package name plus .androidx-startup, and setting up the
            // provider runs the initialisers it declares.
            Robolectric.setupContentProvider(InitializationProvider.class, app.getPackageName() + ".androidx-startup");
            say("application " + app.getClass().getName() + ", config server " + server.url());
            // The first screen is the launch activity the package manager resolves for this
            // package.
            Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            for (int screens = 0; next != null && screens < 6; screens++) {
                Activity activity = open(next);
                // If the class cannot be loaded, open returns null and the walk stops.
                if (activity == null) {
                    break;
                }
                // The screen is dumped after 300 ms and checked for the agree control after
                // another 2500 ms, giving timed steps on it a chance to run.
                settle(300);
                show(activity);
                settle(2500);
                View agree = activity.findViewById(R.id.layout_agree);
                // isShown also requires every ancestor to be visible, not only the control itself.
                if (agree != null && agree.isShown()) {
                    say("tap \"" + ((TextView) agree).getText() + "\"");
                    agree.performClick();
                    settle(3000);
                }
                // Each call takes one service off the queue, so at most one is printed per screen.
                Intent service = shadowOf(app).getNextStartedService();
                if (service != null) {
                    say("service started: " + service.getComponent().getClassName());
                }
                // An activity started anywhere in the app becomes the next screen. If none was
                // started, the current screen is dumped again to show where the walk ended.
                next = shadowOf(app).getNextStartedActivity();
                if (next == null) {
                    show(activity);
                }
            }
            for (AdConfigServer.Report report : server.getReports()) {
                // Reports without a placementName field print only their path.
                String placement = report.body.has("placementName") ? " " + report.body.get("placementName").getAsString() : "";
                say("report received by the server: " + report.path + placement);
            }
        } finally {
            // Clearing the property and stopping the server here happens even when a screen
            // throws.
            System.clearProperty("lyServerUrl");
            server.stop();
        }
    }
}
