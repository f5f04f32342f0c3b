/*
 * Checks the controller's timed and chained ad flows: the rewardAdGetRewardSwitch rule when there
 * is no ad, placing the resident native ad by per-mille layout, and AdChainCallback starting
 * further rounds. Results arrive through Rec, which implements both load and show callbacks and
 * records each call in order. Flows that finish on other threads are waited for with waitFor,
 * which idles the main looper until enough events arrive or five seconds pass.
 */
package app.ads.launch

import app.ads2.adConfig
import android.app.Activity
import android.os.Looper
import app.ads2.AdLoadCallback
import app.ads2.AdShowCallback
import app.ads2.NativeAdLoader
import com.leyun.cocosplayer.component.GameV2Activity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AdSchedulingTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))


    /**
     * Returns when the list reaches the size or after five seconds; the assertion that follows
     * catches a timeout.
     */
    private fun waitFor(events: List<String>, size: Int) {
        val deadline = System.currentTimeMillis() + 5000
        while (events.size < size && System.currentTimeMillis() < deadline) {
            idle()
            Thread.sleep(20)
        }
    }

    private class Rec : AdLoadCallback, AdShowCallback {
        val events = ArrayList<String>()
        override fun onAdLoaded() { events += "loaded" }
        override fun onAdError() { events += "error" }
        override fun onAdClosed() { events += "closed" }
        override fun onAdShown() { events += "shown" }
        override fun onRewardResult(success: Boolean) { events += "reward:$success" }
        override fun onFailed() { events += "failed" }
    }

    @Test
    fun rewardWithoutAnAdIsGrantedOnlyWhenTheSwitchIsOn() {
        val rec = Rec()
        for (value in listOf("1", "on")) {
            adConfig(mapOf("rewardAdGetRewardSwitch" to value))
            AdController.showRewardAd(activity, rec)
            // The wait is cumulative because one Rec is reused: one event after "1", two after
            // "on".
            waitFor(rec.events, if (value == "1") 1 else 2)
        }
        // Only "1" grants the reward; "on" gives reward:false.
        assertEquals(listOf("reward:true", "reward:false"), rec.events)
    }

    @Test
    fun residentNativeAdIsPlacedAtItsPerMilleLayoutOnceEnabledUntilItsActivityGoes() {
        com.tencent.mmkv.MMKV.initialize(activity.application)
        // Points the server URL at a local port so the game activity's network calls fail quickly
        // instead of going out.
        System.setProperty("lyServerUrl", "http://127.0.0.1:9")
        val gameController = Robolectric.buildActivity(GameV2Activity::class.java).setup()
        val game = gameController.get()
        val loader = NativeAdLoader.instance.value
        loader.layoutParams = null
        // A field that is not a number in the config keeps anything from being placed while the
        // schedule is running.
        adConfig(mapOf("residentNativeAd" to "1+x+0+0+0+0"))
        AdController().scheduleResidentNativeAd(game)
        idle(4000)
        adConfig(mapOf("residentNativeAd" to "1+0+100+200+500+250"))
        idle(1000)
        // One second after the valid config arrives, nothing is placed yet; by 5 seconds later the
        // layout is set.
        assertNull(loader.layoutParams)
        idle(5000)
        val metrics = game.resources.displayMetrics
        val params = loader.layoutParams!!
        // Fields are per mille of the screen: 500 gives half the width, 250 a quarter of the
        // height, 100 a top margin of a tenth of the height and 200 a left margin of a fifth of
        // the width.
        assertEquals((0.5f * metrics.widthPixels).toInt(), params.width)
        assertEquals((0.25f * metrics.heightPixels).toInt(), params.height)
        assertEquals((0.1f * metrics.heightPixels).toInt(), params.topMargin)
        assertEquals((0.2f * metrics.widthPixels).toInt(), params.leftMargin)
        gameController.destroy()
        loader.layoutParams = null
        // Once the game activity is destroyed, 20 seconds pass without the layout being set again.
        idle(20000)
        assertNull(loader.layoutParams)
        System.clearProperty("lyServerUrl")
    }

    @Test
    fun eachLoadedShowOfTheChainStartsTheNextWhileRoundsRemain() {
        adConfig(mapOf("intersSwitch" to "0"))
        val config = ShowConfig(AdType.INTERSTITIAL_AD)
        val last = Rec()
        // With 0 rounds left, the load is passed to the final callback and nothing more is
        // started.
        AdChainCallback(last, 0, AdController.instance, activity, config).onAdLoaded()
        idle()
        assertEquals(listOf("loaded"), last.events)
        val more = Rec()
        AdChainCallback(more, 2, AdController.instance, activity, config).onAdLoaded()
        waitFor(more.events, 2)
        // With 2 rounds left, the load is passed on and a next round starts; with intersSwitch at
        // "0" that round ends in error.
        assertEquals(listOf("loaded", "error"), more.events)
    }
}
