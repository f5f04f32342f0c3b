package app.ads2

import android.app.Activity
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InterstitialManagerTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val results = ArrayList<String>()
    private val callback = object : AdShowCallback {
        override fun onAdShown() {
            results += "shown"
        }

        override fun onRewardResult(success: Boolean) {}

        override fun onFailed() {
            results += "failed"
        }
    }

    @Before
    fun platform() = TestPlatform.install()

    @Test
    fun showOnRequestShowsAPooledAdThenKeepsTheGapAndTheSwitch() {
        adConfig(mapOf("siit" to "60000"), "inters:i1")
        val manager = InterstitialManager()
        onMain { manager.tryShow(activity, null, callback) }
        onMain { manager.tryShow(activity, null, callback) }
        assertEquals(listOf("i1"), TestPlatform.shown)
        assertEquals(listOf("shown", "failed"), results)

        adConfig(mapOf("siit" to "0", "intersSwitch" to "0"), "inters:i1")
        onMain { manager.tryShow(activity, null, callback) }
        assertEquals(listOf("shown", "failed", "failed"), results)
    }

    @Test
    fun loadAndShowShowsUpToTheLimitAndAnswers() {
        val answers = ArrayList<Boolean>()
        adConfig(mapOf("intersLimit" to "2"), "inters:i1", "intersVideo:v1", "nativeInters:n1")
        onMain { InterstitialManager().loadAndShow(activity, false) { answers += it } }
        assertEquals(2, TestPlatform.shown.size)

        adConfig(mapOf("intersPLS" to "0"), "inters:i1")
        onMain { InterstitialManager().loadAndShow(activity, false) { answers += it } }
        adConfig(emptyMap())
        onMain { InterstitialManager().loadAndShow(activity, false) { answers += it } }
        assertEquals(listOf(true, false, false), answers)
    }

    @Test
    fun autoShowShowsAtItsIntervalUntilCancelled() {
        adConfig(mapOf("siit" to "0", "ariit" to "100"), "inters:i1")
        val manager = InterstitialManager()
        manager.startAutoShow(activity)
        val until = System.currentTimeMillis() + 10000
        while (TestPlatform.shown.size < 2 && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        onMain { manager.interstitialJob!!.apply { cancel() }.join() }
        val count = TestPlatform.shown.size
        onMain { kotlinx.coroutines.delay(300) }
        assertTrue(count >= 2)
        assertEquals(count, TestPlatform.shown.size)
    }
}
