/*
 * Checks that native, interstitial and reward listeners each send one ad-space report per event to
 * the local config server, and that AdStatsTracker counts only the first show and click per
 * placement. @Before sets things up in order: it waits for the ad layer, starts the server and
 * publishes its URL, and turns reporting on. It then writes a build.prop under a temporary system
 * root, clears the cached device info and installs an OAID, and only after that initializes the
 * controller. Each ad is loaded and shown twice, then the server's reports are polled and their
 * fields checked.
 */
package app.ads2

import ad.report.SpaceReporter
import adserver.AdConfigServer
import app.SystemUtils
import app.SystemUtilsTest
import app.ads.CurrentPlatform
import app.ads.launch.AdController
import app.ads.launch.AdHolder
import app.ads.launch.AdSlot
import app.ads.launch.AdType
import app.ads.launch.InterstitialSlot
import com.belnotra.xiaomiAdapter.ad.XiaomiShell
import net.HttpRequester
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import vendor.oaid.OaidService
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SystemUtilsTest.SystemRoot::class])
class EventListenersTest : XiaomiShell() {
    private val server = AdConfigServer(File("stubs/adserver/answers.json"), 0)

    @get:Rule
    val tmp = TemporaryFolder()

    @Before
    fun ready() {
        awaitAdLayer()
        server.start()
        System.setProperty(HttpRequester.SERVER_PROPERTY, server.url())
        SpaceReporter.instance.enabled = true
        // The device: a MIUI ROM and an OAID, read as the consent screen reads it.
        SystemUtilsTest.SystemRoot.root = tmp.root
        File(SystemUtilsTest.SystemRoot.root, "build.prop")
            .writeText("ro.miui.ui.version.name=V125\nro.build.version.incremental=V12.5.3.0.RKHCNXM\n")
        // Cleared after build.prop is written, so a device-info value cached by an earlier read
        // cannot hide the new ROM version.
        SystemUtils.cachedDeviceInfo = null
        OaidService.install("7f3a-11c2")
        AdController.instance.initialize(activity.application)
    }

    @After
    fun stopServer() {
        // Reporting is turned off and the OAID removed so later tests start without them.
        SpaceReporter.instance.enabled = false
        OaidService.remove()
        server.stop()
    }

    /** Loads and shows the ad through the SDK stand-in twice: each event reaches the listener twice. */
    private fun twice(load: () -> Unit, show: () -> Unit) = repeat(2) {
        // Each load and each show is followed by idle(), so the load callback posted to the main
        // looper has landed before the show.
        load()
        idle()
        show()
        idle()
    }

    @Test
    fun eachListenerReportsAnEventOnceAndCountsTheFirstShowAndClick() {
        val native = AdHolder(activity, params("mgr-ln1", AdType.NATIVE_AD))
        // The empty anonymous subclasses leave all reporting to the listener base classes.
        native.ad.adModel.listener.value = object : NativeAdEventListener(0) {}
        twice(native::startLoad) { native.show(null) }

        val inters = InterstitialSlot()
        inters.ad = CurrentPlatform.getInstance().createInterstitialAdApi(activity, params("mgr-li1", AdType.INTERSTITIAL_AD), inters)
        inters.ad.adModel.listener.value = object : InterstitialEventListener() {}
        twice(inters::startLoad, inters::show)

        val reward = AdSlot()
        reward.ad = CurrentPlatform.getInstance().createRewardVideoAdApi(activity, params("mgr-lr1", AdType.REWARD_VIDEO_AD), reward)
        reward.ad.adModel.listener.value = object : RewardEventListener() {}
        twice(reward::startLoad, reward::show)

        // Four events for each of three ads: twelve strings, each name three times; sorting both
        // sides ignores arrival order.
        val expected = listOf("ad_click", "ad_close", "ad_load_success", "ad_show").let { it + it + it }
        val deadline = System.currentTimeMillis() + 5000
        // ad_uploads is a JSON string, and the event name is the text between "event":" and the
        // next quote, e.g. {"event":"ad_show",...} gives ad_show.
        fun events() = server.getReports().filter { it.path.endsWith("report_ad_space") }
            .map { it.body["ad_uploads"].asString.substringAfter("\"event\":\"").substringBefore('"') }
        while (events().size < expected.size && System.currentTimeMillis() < deadline) Thread.sleep(20)
        // The extra 200 ms after the count is reached lets any surplus report arrive, so a
        // duplicate would lengthen the list and fail the comparison.
        Thread.sleep(200)
        assertEquals(expected.sorted(), events().sorted())
        // Each report: its numbers as integers, and the device's ids and ROM.
        val report = server.getReports().first { it.path.endsWith("report_ad_space") }.body
        // Comparing asLong's text with the element's own text fails if the timestamp was sent as a
        // quoted string or in another number form, such as a decimal.
        assertEquals(report["timestamp"].asLong.toString(), report["timestamp"].toString())
        // "1" without quotes means type must be a JSON number, not a string.
        assertEquals("1", report["type"].toString())
        assertEquals("7f3a-11c2", report["oaid"].asString)
        assertEquals(AdController.instance.getUserUuid(), report["device_userId"].asString)
        assertEquals("V12.5.3.0.RKHCNXM", report["romVersion"].asString)
        val stats = AdStatsTracker.instance
        // Each ad was shown twice, yet a count of 1 is expected, so only the first show and click
        // per placement count; for the reward ad only clicks are checked.
        assertEquals(1, stats.shows["${AdType.NATIVE_AD.typeName}:mgr-ln1"]!!.get())
        assertEquals(1, stats.clicks["${AdType.NATIVE_AD.typeName}:mgr-ln1"]!!.get())
        assertEquals(1, stats.shows["${AdType.INTERSTITIAL_AD.typeName}:mgr-li1"]!!.get())
        assertEquals(1, stats.clicks["${AdType.INTERSTITIAL_AD.typeName}:mgr-li1"]!!.get())
        assertEquals(1, stats.clicks["${AdType.REWARD_VIDEO_AD.typeName}:mgr-lr1"]!!.get())
    }
}
