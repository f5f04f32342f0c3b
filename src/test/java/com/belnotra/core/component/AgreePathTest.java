/*
 * Drives the consent screen end to end: builds AgreementAuthActivity, taps agree, and pumps the
 * main looper until the next activity starts. It then checks the side effects the agree path
 * leaves behind. One test runs against a local answer server and checks the started service, both
 * first-run times, the cert file and the ad placements, and that a second agree keeps the first
 * install time. The other points at an address with no answer server and checks that the game
 * still opens.
 */
package com.belnotra.core.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import ads.AdManager;
import ads.image.PrefsStore;
import adserver.AdConfigServer;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AgreePathTest {

    /**
     * Shared by both tests, it returns the first activity started within about a hundred rounds,
     * or null if none started. It also asserts that the consent activity is finishing.
     */
    private static Intent agreeAndWaitForTheGame(Application app) throws InterruptedException {
        AgreementAuthActivity activity = Robolectric.buildActivity(AgreementAuthActivity.class).setup().get();
        activity.findViewById(com.belnotra.ads.R.id.layout_agree).performClick();
        Intent game = null;
        for (int i = 0; i < 100 && game == null; i++) {
            Thread.sleep(50);
            // Each round advances the main looper's clock by 100 ms so delayed posts come due,
            // while the real sleep gives background work time to finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            game = shadowOf(app).getNextStartedActivity();
        }
        assertTrue(activity.isFinishing());
        return game;
    }

    /** Agree: service, first-run times, SDK and config, placements, cert file, then the game. */
    @Test
    public void agreeOpensTheGame() throws Exception {
        AdConfigServer server = new AdConfigServer(new File("stubs/adserver/answers.json"), 0);
        server.start();
        // The server address goes into lyServerUrl, and the finally block clears it so a failed
        // assert cannot leave it set for other tests.
        System.setProperty("lyServerUrl", server.url());
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent game = agreeAndWaitForTheGame(app);
            assertEquals("com.leyun.cocosplayer.component.GameV2Activity", game.getComponent().getClassName());
            assertEquals(NetworkForegroundService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
            PrefsStore prefs = PrefsStore.get("leyunConf");
            long installed = prefs.getLong("f_i_t_k", -1L);
            // Both the install time and the second first-run time must be written by the agree
            // path.
            assertTrue(installed != -1L && prefs.getLong("f_e_t_k", -1L) > 0);
            assertTrue(new File(app.getFilesDir(), "agreement_auth.cert").exists());
            assertTrue(AdManager.getInstance().getPlacements().containsKey("banner"));
            // A second agree, through a new activity, must not overwrite the install time recorded
            // by the first.
            agreeAndWaitForTheGame(app);
            assertEquals(installed, prefs.getLong("f_i_t_k", -1L));
        } finally {
            System.clearProperty("lyServerUrl");
            server.stop();
        }
    }

    /** No server: the config fetch fails, and the game still opens. */
    @Test
    public void noServerStillOpensTheGame() throws Exception {
        System.setProperty("lyServerUrl", "http://127.0.0.1:9");
        try {
            Intent game = agreeAndWaitForTheGame(RuntimeEnvironment.getApplication());
            assertEquals("com.leyun.cocosplayer.component.GameV2Activity", game.getComponent().getClassName());
        } finally {
            System.clearProperty("lyServerUrl");
        }
    }
}
