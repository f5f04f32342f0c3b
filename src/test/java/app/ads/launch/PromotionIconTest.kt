/*
 * Checks that the promotion icon's show and click trackers report to a local config server and
 * open a market link only when adPlatform is 10. The server is created and started in a field
 * initializer. Its URL is published through the HttpRequester system property in init, before the
 * test body runs. The @After method stops the server, clears the property and sets the platform
 * back to 11. Reports arrive asynchronously, so the test polls the server's report list before
 * asserting.
 */
package app.ads.launch

import ad.report.PromotionReporter
import adserver.AdConfigServer
import android.app.Activity
import app.floating.PromotionIconView
import com.belnotra.ads.component.LeyunAdApplication
import com.belnotra.ads.core.conf.AppPromotion
import net.HttpRequester
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PromotionIconTest {
    private val server = AdConfigServer(File("stubs/adserver/answers.json"), 0).also { it.start() }
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    init {
        System.setProperty(HttpRequester.SERVER_PROPERTY, server.url())
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty(HttpRequester.SERVER_PROPERTY)
        // adPlatform is static, so it is set back to 11 here to keep the value 10 from carrying
        // into later tests.
        LeyunAdApplication.adPlatform = 11
    }

    @Test
    fun iconReportsItsShowAndClickAndOpensItsPackageOnPlatform10Only() {
        PromotionReporter.instance.enabled = true
        LeyunAdApplication.adPlatform = 11
        val view = PromotionIconView(activity)
        val promotion = AppPromotion("com.example.game", "", 0, 1)
        // With adPlatform 11 this click is expected to report nothing and start no activity, so
        // the server should end with just the show and click made under platform 10.
        AdEventTracker.CLICK_TRACKER(view, promotion)
        LeyunAdApplication.adPlatform = 10
        AdEventTracker.SHOW_TRACKER(view, promotion)
        AdEventTracker.CLICK_TRACKER(view, promotion)

        // nextStartedActivity hands back the oldest started activity, so an activity started by
        // the platform-11 click would make this comparison fail.
        assertEquals("market://details?id=com.example.game", shadowOf(activity).nextStartedActivity.dataString)
        val deadline = System.currentTimeMillis() + 5000
        while (server.getReports().size < 2 && System.currentTimeMillis() < deadline) Thread.sleep(20)
        val reports = server.getReports()
        // The event names are compared as a set because the two reports can arrive in either
        // order; the package list checks that both carry the promotion's package.
        assertEquals(setOf("show", "click"), reports.map { it.body["event"].asString }.toSet())
        assertEquals(listOf("com.example.game", "com.example.game"), reports.map { it.body["pkg"].asString })
    }
}
