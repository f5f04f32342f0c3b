package app.ads2

import ad.report.SpaceReporter
import adserver.AdConfigServer
import android.app.Activity
import app.ads.launch.AdHolder
import app.ads.launch.AdType
import app.ads.launch.AdView
import net.HttpRequester
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class EventListenersTest {
    private val server = AdConfigServer(File("stubs/adserver/answers.json"), 0).also { it.start() }
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    init {
        System.setProperty(HttpRequester.SERVER_PROPERTY, server.url())
        SpaceReporter.instance.enabled = true
    }

    @After
    fun stop() {
        SpaceReporter.instance.enabled = false
        server.stop()
        System.clearProperty(HttpRequester.SERVER_PROPERTY)
    }

    private fun ad(id: String, type: AdType) = AdView(activity).apply {
        TestPlatform.install()
        val params = ads.image.AdContext()
        params.put("ad_placement_id", id)
        params.put("adType", type)
        ad = AdHolder(activity, params).ad
    }

    @Test
    fun eachListenerReportsAnEventOnceAndCountsTheFirstShowAndClick() {
        val native = ad("ln1", AdType.NATIVE_AD)
        val inters = ad("li1", AdType.INTERSTITIAL_AD)
        val reward = ad("lr1", AdType.REWARD_VIDEO_AD)
        val nativeListener = object : AdEventListener(0) {}
        val intersListener = object : InterstitialEventListener() {}
        val rewardListener = object : RewardEventListener() {}
        repeat(2) {
            nativeListener.onAdShown(native)
            nativeListener.onAdClicked(native)
            intersListener.onAdShowed(inters)
            intersListener.onAdClicked(inters)
            rewardListener.onAdClicked(reward)
        }
        val deadline = System.currentTimeMillis() + 5000
        while (server.getReports().size < 5 && System.currentTimeMillis() < deadline) Thread.sleep(20)
        Thread.sleep(200)
        val events = server.getReports().map { it.body["ad_uploads"].asString.substringAfter("\"event\":\"").substringBefore('"') }
        assertEquals(listOf("ad_click", "ad_click", "ad_click", "ad_show", "ad_show"), events.sorted())
        val stats = AdStatsTracker.instance
        assertEquals(1, stats.shows["${AdType.NATIVE_AD.typeName}:ln1"]!!.get())
        assertEquals(1, stats.clicks["${AdType.INTERSTITIAL_AD.typeName}:li1"]!!.get())
        assertEquals(1, stats.clicks["${AdType.REWARD_VIDEO_AD.typeName}:lr1"]!!.get())
    }
}
