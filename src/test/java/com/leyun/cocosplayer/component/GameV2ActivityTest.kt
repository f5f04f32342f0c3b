package com.leyun.cocosplayer.component

import adcontrol.AdLimitManager
import adcontrol.BannerManager
import ads.AdManager
import ads.image.PrefsStore
import android.os.Looper
import app.ads.launch.AdController
import app.ads.launch.AdLaunchTask
import app.ads.launch.AdType
import app.ads2.adConfig
import app.policy.NetworkMonitor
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
    private val day = 86400000L

    @After
    fun stop() {
        BannerManager.instance.refreshJob?.cancel()
        System.clearProperty("lyServerUrl")
    }

    @Test
    fun gameStartRunsTheAdStartUpOnceWithTheDaysCapsAndSwitchesOfTheConfig() {
        MMKV.initialize(RuntimeEnvironment.getApplication())
        System.setProperty("lyServerUrl", "http://127.0.0.1:9")
        val prefs = PrefsStore.get("leyunConf")
        prefs.putLong("f_i_t_k", System.currentTimeMillis() - 3 * day - 3600000L)
        prefs.putString("SL_AdMaxControl", """{"time":${System.currentTimeMillis() - 2 * day},"adState":{"p_cp":4}}""")
        adConfig(mapOf(
            "cahads" to "1+0+1+1+0+0+1",
            "scadmc" to "2+10+8+6+4",
            "ssadmc" to "0+9+8+7+1",
            "sadrtc" to "5+12",
            "sadms" to "1",
            "autoRefreshBannerTime" to "4000",
            "bannerLocation" to "1",
            "gsessadc" to "2"
        ), "splash:s1")
        val banner = BannerManager.instance
        banner.refreshJob = null

        val game = Robolectric.buildActivity(GameV2Activity::class.java).setup().get()
        val deadline = System.currentTimeMillis() + 10000
        while (banner.refreshJob == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        val enabled = AdManager.getInstance().enabledMap
        assertEquals(listOf(true, false, true, true, false, false, true), listOf(
            AdType.BANNER_AD, AdType.INTERSTITIAL_AD, AdType.REWARD_VIDEO_AD, AdType.NATIVE_INTERS_AD,
            AdType.NATIVE_AD, AdType.NATIVE_TEMPLATE_INTERS_AD, AdType.NATIVE_TEMPLATE_AD).map { enabled[it] })
        // Three days since install, step 2: each cap shrinks by 6, never below 0.
        val limits = AdLimitManager.instance
        val placements = listOf(AdType.P_INTERS, AdType.P_VIDEO, AdType.P_BANNER, AdType.P_NATIVE)
        assertEquals(listOf(4, 2, 0, 0), placements.map { limits.cacheMap[it] })
        assertEquals(listOf(3, 2, 1, 0), placements.map { limits.defaultMap[it] })
        assertEquals(12L, limits.refreshIntervalSec)
        assertFalse(limits.adMode)
        // The state of an earlier day is cleared and kept again, stamped today.
        assertTrue(limits.adMaxControlConf.adState.isEmpty())
        assertTrue(System.currentTimeMillis() - limits.adMaxControlConf.time < 60000)
        assertTrue(prefs.getString("SL_AdMaxControl").contains("\"adState\":{}"))
        // The banner: on top, refreshed no faster than every 10 s.
        assertEquals(10, banner.refreshIntervalSec)
        assertTrue(AdController.instance.bannerOnTop)
        assertSame(game, NetworkMonitor.getInstance().activity)
        // The launch splash, shown "gsessadc" + 1 times.
        val splash = shadowOf(game).nextStartedActivity
        assertEquals(LeyunSplashActivity::class.java.name, splash.component!!.className)
        assertEquals(3, splash.getIntExtra("showSplashCountsConf", 0))

        // Posted again, the start-up does not run twice.
        val state = limits.adMaxControlConf
        val job = banner.refreshJob
        AdLaunchTask(game, 1).run()
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(state, limits.adMaxControlConf)
        assertSame(job, banner.refreshJob)
    }
}
