/*
 * Exercises AgreementAuthActivity against a local answer server started before, and stopped after,
 * each test. The first test waits for the consent layout, checks its texts and logo, and follows
 * both policy links into PolicyActivity. It also checks that back is ignored while refuse finishes
 * the activity. The second test creates the cert file first, then checks that the layout stays
 * hidden while the activity moves on by itself and starts the foreground service.
 */
package com.belnotra.core.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import adserver.AdConfigServer;
import app.web.PolicyActivity;
import com.belnotra.ads.R;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AgreementAuthActivityTest {
    /**
     * Replaced in startServer for each test; its url goes into lyServerUrl, which stopServer
     * clears before stopping it.
     */
    private AdConfigServer server;

    @Before
    public void startServer() throws Exception {
        server = new AdConfigServer(new File("stubs/adserver/answers.json"), 0);
        server.start();
        System.setProperty("lyServerUrl", server.url());
    }

    @After
    public void stopServer() {
        System.clearProperty("lyServerUrl");
        server.stop();
    }

    /**
     * Checks the condition up to 100 times, 50 ms apart, idling the main looper between checks.
     * The final assert makes a timeout fail with the condition still false.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static String text(AgreementAuthActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The server asks for consent: title, description and logo; the links; back does nothing; refuse closes. */
    @Test
    public void consentScreen() throws InterruptedException {
        AgreementAuthActivity activity = Robolectric.buildActivity(AgreementAuthActivity.class).setup().get();
        View placeHolder = activity.findViewById(R.id.layout_placeHolder);
        // The layout is not awaited as visible right after setup, so the test waits for it before
        // reading any text.
        await(() -> placeHolder.getVisibility() == View.VISIBLE);
        assertEquals("Belnotra Games", text(activity, R.id.txt_title));
        assertEquals("Casual games for everyone", text(activity, R.id.txt_desc));
        // The logo is compared by the resource id its drawable was created from, which
        // Robolectric's drawable shadow records.
        assertEquals(R.drawable.logo_huasheng,
                shadowOf(((ImageView) activity.findViewById(R.id.iv_logo)).getDrawable()).getCreatedFromResId());

        activity.findViewById(R.id.txt_agreement).performClick();
        // Each link starts an activity; its intent is then given to a real PolicyActivity to read
        // the title shown.
        Intent agreement = shadowOf(activity).getNextStartedActivity();
        assertEquals("用户协议", policyTitle(agreement));
        activity.findViewById(R.id.txt_privacy).performClick();
        assertEquals("隐私政策", policyTitle(shadowOf(activity).getNextStartedActivity()));

        // Back is sent as a key-down only, and the activity must still be open afterwards.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.layout_refuse).performClick();
        assertTrue(activity.isFinishing());
    }

    private static String policyTitle(Intent intent) {
        // PolicyActivity is built and set up with the captured intent, so the title checked is the
        // one that activity shows for it.
        PolicyActivity page = Robolectric.buildActivity(PolicyActivity.class, intent).setup().get();
        return ((TextView) page.findViewById(R.id.txt_policy_title)).getText().toString();
    }

    /** Consent given before (the cert file): the screen stays hidden and goes on by itself after its delay. */
    @Test
    public void certFileGoesOnByItself() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // createNewFile returns false if the file already exists, so the assert also confirms this
        // test starts without one.
        assertTrue(new File(app.getFilesDir(), "agreement_auth.cert").createNewFile());
        AgreementAuthActivity activity = Robolectric.buildActivity(AgreementAuthActivity.class).setup().get();
        await(() -> {
            // The condition advances the looper clock by 200 ms on each try, so the delayed step
            // can come due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return shadowOf(app).peekNextStartedService() != null;
        });
        // With the cert file present, the consent layout is still invisible after the service has
        // started.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.layout_placeHolder).getVisibility());
        assertEquals(NetworkForegroundService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
