/*
 * Checks the ad start-up that GameV2Activity runs over a config the test applies through
 * AdWeightUtils. Only the last test points lyServerUrl at a local AdConfigServer. startGame writes
 * an install time and a saved day's ad state into the leyunConf prefs, applies the controls,
 * starts the activity and idles the main looper until BannerManager has a refresh job. The tests
 * then read how the controls became format switches, placement caps, refresh intervals, banner
 * placement, promotion overlays and the launch splash. They also check that running the start-up
 * again changes nothing.
 */
package com.leyun.cocosplayer.component

import adcontrol.AdLimitManager
import adcontrol.BannerManager
import ads.AdManager
import ads.image.PrefsStore
import android.os.Looper
import app.ads.launch.AdController
import app.ads.launch.AdLaunchTask
import app.ads.launch.AdType
import app.floating.FloatingView
import app.floating.OverlayManager
import com.belnotra.ads.core.conf.LeyunAdNetworkConf
import com.belnotra.ads.manager.AdWeightUtils
import com.google.gson.Gson
import adserver.AdConfigServer
import app.ads2.adConfig
import app.ads2.onMain
import app.ads2.InterstitialManager
import app.ads2.NativeAdManager
import app.ads2.RewardAdManager
import app.policy.NetworkMonitor
import java.io.File
import com.belnotra.ads.component.LeyunSplashActivity
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GameV2ActivityTest {
    /**
     * One day in ms; the install time and the saved state are moved back by whole days.
     */
    private val day = 86400000L

    @After
    fun stop() {
        BannerManager.instance.refreshJob?.cancel()
        adConfig(emptyMap())
        onMain { listOf(InterstitialManager.instance, NativeAdManager.instance, RewardAdManager.instance.value).forEach { it.awaitReady(true) } }
        System.clearProperty("lyServerUrl")
    }

    /**
     * Lazy, so PrefsStore is first touched inside startGame, after MMKV.initialize.
     */
    private val prefs by lazy { PrefsStore.get("leyunConf") }
    private val banner = BannerManager.instance
    private val limits = AdLimitManager.instance
    /**
     * Same order as the seven + entries of cahads, as the first test lines them up.
     */
    private val formats = listOf(AdType.BANNER_AD, AdType.INTERSTITIAL_AD, AdType.REWARD_VIDEO_AD, AdType.NATIVE_INTERS_AD,
        AdType.NATIVE_AD, AdType.NATIVE_TEMPLATE_INTERS_AD, AdType.NATIVE_TEMPLATE_AD)
    private val placements = listOf(AdType.P_INTERS, AdType.P_VIDEO, AdType.P_BANNER, AdType.P_NATIVE)
    /**
     * OverlayManager.instance is a Lazy, and its value holds the overlay views by name.
     */
    private val overlays = (OverlayManager.instance as Lazy<*>).value as OverlayManager

    /** Starts the game activity installed daysAgo, with the day's ad state of stateDaysAgo, and waits for its ad start-up. */
    private fun startGame(daysAgo: Int, stateDaysAgo: Int, controls: Map<String, String>, server: String = "http://127.0.0.1:9"): GameV2Activity {
        MMKV.initialize(RuntimeEnvironment.getApplication())
        System.setProperty("lyServerUrl", server)
        // One hour more than daysAgo days, so the elapsed time does not fall exactly on a day
        // boundary.
        prefs.putLong("f_i_t_k", System.currentTimeMillis() - daysAgo * day - 3600000L)
        // A saved state with p_cp 4, stamped stateDaysAgo days back.
        prefs.putString("SL_AdMaxControl", """{"time":${System.currentTimeMillis() - stateDaysAgo * day},"adState":{"p_cp":4}}""")
        val promotions = listOf(1, 2).map { mapOf("pkg" to "com.example.p$it", "icon" to "http://127.0.0.1:9/icon.png", "duration" to 0, "position" to it) }
        // Round-tripped through JSON into LeyunAdNetworkConf: code 0, the controls as key/value
        // pairs, one splash channel s1 and two promotions.
        AdWeightUtils.getManager().applyConf(Gson().fromJson(Gson().toJson(mapOf("code" to 0, "data" to mapOf(
            "adControl" to controls.map { mapOf("key" to it.key, "value" to it.value) },
            "adChannelGame" to listOf(mapOf("id" to "s1", "adType" to "splash", "weight" to 1)),
            "appPromotion" to promotions))), LeyunAdNetworkConf::class.java))
        AdWeightUtils.getManager().organic = false
        // Cleared so an earlier test's overlays or refresh job can neither pass the checks nor end
        // the wait.
        overlays.views.clear()
        banner.refreshJob = null
        val game = Robolectric.buildActivity(GameV2Activity::class.java).setup().get()
        // Waits up to 10 s of real time, idling the looper every 10 ms, and does not fail on
        // timeout.
        val deadline = System.currentTimeMillis() + 10000
        while (banner.refreshJob == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return game
    }

    @Test
    fun gameStartRunsTheAdStartUpOnceWithTheDaysCapsAndSwitchesOfTheConfig() {
        val game = startGame(3, 2, mapOf(
            "cahads" to "1+0+1+1+0+0+1",
            "scadmc" to "2+10+8+6+4",
            "ssadmc" to "0+9+8+7+1",
            "sadrtc" to "5+12",
            "sadms" to "1",
            "autoRefreshBannerTime" to "4000",
            "bannerLocation" to "1",
            "gsessadc" to "2"
        ))
        val enabled = AdManager.getInstance().enabledMap
        // cahads 1+0+1+1+0+0+1 maps onto formats position by position, 1 on and 0 off.
        assertEquals(listOf(true, false, true, true, false, false, true), formats.map { enabled[it] })
        // Three days since install, step 2: each cap shrinks by 6, never below 0.
        assertEquals(listOf(4, 2, 0, 0), placements.map { limits.cacheMap[it] })
        // scadmc 2+10+8+6+4 gives 10, 8, 6 and 4 less 6, floored at 0: 4, 2, 0, 0. ssadmc's 9, 8,
        // 7 and 1 give 3, 2, 1 and 0 the same way.
        assertEquals(listOf(3, 2, 1, 0), placements.map { limits.defaultMap[it] })
        // The second sadrtc entry, 12, becomes the interval.
        assertEquals(12L, limits.refreshIntervalSec)
        // sadms 1 leaves adMode off; 0 in the next test turns it on.
        assertFalse(limits.adMode)
        // The state of an earlier day is cleared and kept again, stamped today.
        assertTrue(limits.adMaxControlConf.adState.isEmpty())
        // Stamped within the last minute, so it was rewritten during this run.
        assertTrue(System.currentTimeMillis() - limits.adMaxControlConf.time < 60000)
        assertTrue(prefs.getString("SL_AdMaxControl").contains("\"adState\":{}"))
        // The banner: on top, refreshed no faster than every 10 s.
        assertEquals(10, banner.refreshIntervalSec)
        assertTrue(AdController.instance.bannerOnTop)
        assertSame(game, NetworkMonitor.getInstance().activity)
        assertTrue(FloatingView.of(game).isAttached)
        // ML mode: the promotions of position 1 and 2 as icons at the left and right edge.
        assertEquals(setOf("promotion_0", "promotion_1"), overlays.views.keys)
        // The launch splash, shown "gsessadc" + 1 times.
        val splash = shadowOf(game).nextStartedActivity
        assertEquals(LeyunSplashActivity::class.java.name, splash.component!!.className)
        assertEquals(3, splash.getIntExtra("showSplashCountsConf", 0))

        // Posted again, the start-up does not run twice.
        val state = limits.adMaxControlConf
        val job = banner.refreshJob
        // Runs the launch task again by hand; the same state object and job afterwards show it
        // changed nothing.
        AdLaunchTask(game, 1).run()
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(state, limits.adMaxControlConf)
        assertSame(job, banner.refreshJob)
    }

    @Test
    fun startUpFallsBackOnBadOrMissingControlsAndKeepsTheStateOfToday() {
        // Installed today with today's state; scadmc has one cap and sadrtc no second entry.
        startGame(0, 0, mapOf("cahads" to "1+1+1+1+1+1+-1", "scadmc" to "1+7", "sadrtc" to "5", "sadms" to "0", "autoRefreshBannerTime" to "60000"))
        // One negative entry leaves six: every format is off.
        assertEquals(List(7) { false }, formats.map { AdManager.getInstance().enabledMap[it] })
        // Step 1 over 0 days takes nothing off 7, and the missing caps read 0.
        assertEquals(listOf(7, 0, 0, 0), placements.map { limits.cacheMap[it] })
        assertEquals(listOf(0, 0, 0, 0), placements.map { limits.defaultMap[it] })
        // With no second sadrtc entry the interval is 0.
        assertEquals(0L, limits.refreshIntervalSec)
        assertTrue(limits.adMode)
        assertTrue(banner.adMode)
        // Today's saved state is kept as it was.
        assertEquals(mapOf("p_cp" to 4), limits.adMaxControlConf.adState)
        // 60000 ms gives 60 s.
        assertEquals(60, banner.refreshIntervalSec)
        // No bannerLocation control leaves bannerOnTop false.
        assertFalse(AdController.instance.bannerOnTop)
    }

    @Test
    fun startUpTakesTheConfigOfTheUsersTypeFromTheServer() {
        // The promotion icons load from nowhere.
        val answers = File.createTempFile("answers", ".json").apply { deleteOnExit() }
        answers.writeText(File("stubs/adserver/answers.json").readText().replace("https://example.com/", "http://127.0.0.1:9/"))
        val server = AdConfigServer(answers, 0).also { it.start() }
        try {
            // The siit 1 given here is applied first, and the server's answer then replaces it.
            startGame(0, 0, mapOf("siit" to "1"), server.url())
        } finally {
            server.stop()
        }
        assertFalse(AdWeightUtils.getManager().organic)
        // siit now reads the server's 2000, not the 1 passed in.
        assertEquals("2000", AdWeightUtils.getManager().getControlValue("siit", ""))
        // "30000+40000": a refresh between 30 and 40 s.
        assertTrue(banner.refreshIntervalSec in 30..40)
    }
}
