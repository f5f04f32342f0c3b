/*
 * Checks the ad dispatch layer: AdTypeDispatcher loads each ad kind through its handler,
 * AdShowDispatcher shows a cached ad by type number, start-up loading obeys the egsads switch, and
 * the banner refresh loop reloads on its interval. Setup gives each of the eight type keys one
 * placement with the id "id-<key>", mirrors it in the AdConfig, and empties the cache. No-fill
 * cases come from ShellSdk.setNoFill on a placement, and LogRecorder captures the resulting
 * adLoadFailed log lines.
 */
package app.ads

import app.ads2.adConfig
import adcontrol.BannerManager
import ads.AdManager
import android.os.Looper
import app.ads.launch.AdType
import com.belnotra.ads.adTools.conf.AdConfig
import com.belnotra.ads.adTools.conf.PlacementInfo
import com.belnotra.ads.adTools.conf.SdkInfo
import com.belnotra.xiaomiAdapter.ad.XiaomiShell
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import shellsdk.ShellSdk
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AdDispatchTest : XiaomiShell() {
    private val manager = AdDisplayManager.INSTANCE

    private class Rec : AdListener {
        val events = ArrayList<String>()
        override fun onAdShow() { events += "show" }
        override fun onLoadCancelled() { events += "cancelled" }
        override fun onRelease() { events += "release" }
    }

    /**
     * Advances the main looper's clock by ms and runs everything due in that time, which the
     * refresh-loop timing depends on.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))


    @Before
    fun placements() {
        // Waits for the ad layer from the shell base class to be ready before placements are set.
        awaitAdLayer()
        // Each key gets one placement, "<key>_0", which is the name setNoFill targets in the tests
        // below.
        val placements = KEYS.associateWith { listOf(PlacementInfo("${it}_0", "XiaoMiAds", "id-$it")) }
        AdManager.getInstance().placements = placements
        AdManager.getInstance().adConfig = AdConfig(SdkInfo("XiaoMiAds", "app", ""), placements.values.flatten())
        // The manager is a shared instance, so its cache is cleared to keep one test's loads out
        // of the next.
        KEYS.forEach { manager.clearCache(it) }
    }

    @Test
    fun eachKindLoadsThroughItsHandlerWhichShowsTheCachedAd() {
        KEYS.forEachIndexed { kind, key ->
            val rec = Rec()
            // The list index is the kind number, so KEYS must stay in AdTypeDispatcher's kind
            // order.
            AdTypeDispatcher(manager, activity, kind)("id-$key", key, false, 0.0, rec)
            idle()
            // the five loaders tell the listener when the shown ad is released; banner, reward and
            // splash tell it when the ad shows
            assertEquals(key, if (kind in 1..5) listOf("release") else listOf("show"), rec.events)
            // After the handler shows the ad, the cache for that key is empty again.
            assertFalse(key, manager.hasCachedAd(key))
        }
    }

    @Test
    fun aFailedLoadTellsTheListenerAndLeavesNothingCached() {
        ShellSdk.setNoFill("inters_0")
        val log = LogRecorder()
        val rec = Rec()
        AdTypeDispatcher(manager, activity, 1)("id-inters", "inters", false, 0.0, rec)
        idle()
        // A no-fill load reports only a cancellation, with no show or release.
        assertEquals(listOf("cancelled"), rec.events)
        assertFalse(manager.hasCachedAd("inters"))
        assertEquals(listOf("adLoadFailed:inters"), log.lines)
    }

    @Test
    fun showByTypeNumberShowsTheCachedAdOfThatType() = runBlocking {
        // Type 3 here means reward, a numbering separate from AdTypeDispatcher's kinds; false
        // starts a load and returns the placement id.
        assertEquals("id-reward", AdShowDispatcher(manager, 3)(activity, false))
        idle()
        assertTrue(manager.hasCachedAd("reward"))
        // true shows the cached ad and returns it, which removes it from the cache.
        val shown = AdShowDispatcher(manager, 3)(activity, true)
        assertEquals("PlatformAd", shown!!.javaClass.simpleName)
        assertFalse(manager.hasCachedAd("reward"))
    }

    @Test
    fun startUpAdsLoadUnlessEgsadsIsOff() = runBlocking {
        KEYS.forEach { ShellSdk.setNoFill("${it}_0") }
        val log = LogRecorder()
        // With egsads at "0", start-up loads nothing, so no failure is logged.
        adConfig(mapOf("egsads" to "0"))
        adStartContinuation(manager, activity)
        idle()
        assertEquals(emptyList<String>(), log.lines)
        adConfig(mapOf("egsads" to "x"))
        adStartContinuation(manager, activity)
        idle()
        // With any other value, only inters and reward load at start-up, and both fail because
        // every placement was set to no fill.
        assertEquals(listOf("adLoadFailed:inters", "adLoadFailed:reward"), log.lines)
    }

    @Test
    fun refreshLoopShowsTheBannerAgainAfterItsInterval() {
        ShellSdk.setNoFill("banner_0")
        val log = LogRecorder()
        val banners = BannerManager.instance
        banners.adTypeEnabled.clear()
        banners.adTypeEnabled[AdType.BANNER_AD] = true
        // A 10-second interval: the first failed load is logged within 1.5 s, no second by 6.5 s,
        // and a second by 11.5 s.
        banners.refreshIntervalSec = 10
        val job = banners.launch { banners.refreshAds(activity) }
        idle(1500)
        assertEquals(listOf("adLoadFailed:banner"), log.lines)
        idle(5000)
        assertEquals(1, log.lines.size)
        idle(5000)
        assertEquals(2, log.lines.size)
        // The loop runs in the manager's own scope, so it is cancelled to keep it out of later
        // tests.
        job.cancel()
    }

    companion object {
        /** Type keys in AdTypeDispatcher's kind order. */
        val KEYS = listOf("banner", "inters", "nativeTemplateInters", "nativeTemplate", "nativeInters", "native", "reward", "splash")
    }
}
