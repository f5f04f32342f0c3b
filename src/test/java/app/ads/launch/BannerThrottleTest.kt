/*
 * Checks that BannerThrottleTask skips a banner load when the shared banner manager's lastRequest
 * lies within the configured sbit interval, and runs one when it does not. MMKV and the config are
 * set up first. The test then writes lastRequest on the manager from AppUtils and runs the task
 * directly. It judges the outcome only by whether lastRequest changes.
 */
package app.ads.launch

import app.ads2.adConfig
import android.app.Activity
import app.util.AppUtils
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BannerThrottleTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun bannerLoadIsSkippedWithinSbitOfTheLastRequest() {
        MMKV.initialize(activity.application)
        adConfig(mapOf("sbit" to "60000"))
        val bannerManager = AppUtils.getBannerAdManager()
        // One second ago against an sbit of 60000 ms: 1000 < 60000, so no load is expected and
        // lastRequest should keep exactly this value.
        val recent = System.currentTimeMillis() - 1000
        bannerManager.lastRequest.set(recent)
        BannerThrottleTask(activity, 0).run()
        // The pause gives any load started off the test thread time to overwrite lastRequest
        // before the unchanged value is asserted.
        Thread.sleep(300)
        assertEquals(recent, bannerManager.lastRequest.get())

        // Zero puts the last request far outside the interval, so a load is expected; the loop
        // polls for up to five seconds for lastRequest to leave zero.
        bannerManager.lastRequest.set(0L)
        BannerThrottleTask(activity, 0).run()
        val deadline = System.currentTimeMillis() + 5000
        while (bannerManager.lastRequest.get() == 0L && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertNotEquals(0L, bannerManager.lastRequest.get())
    }
}
