/*
 * Starts GameV2Activity under Robolectric against a local AdConfigServer whose answers each test
 * writes, then checks the activity's ad start-up. The checks cover which space config it fetches,
 * where the banner goes, which reward, native and interstitial ads load or show, and the promotion
 * icon. They also cover the native ads the game places through BridgeContainer, and an
 * interstitial request moving to a second unit when the first has no fill. startGame waits for the
 * start-up to end by watching for BannerManager's refresh job. stopGame cancels the refresh and
 * interstitial jobs, empties the ad config and calls awaitReady(true) on each manager on the main
 * thread.
 */
package com.leyun.cocosplayer.component

import adcontrol.BannerManager
import ads.container.FloatingAd
import adserver.AdConfigServer
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import app.ads.launch.AdHolder
import app.ads2.AdStatsTracker
import app.ads2.BannerAdManager
import app.ads2.InterstitialManager
import app.ads2.NativeAdLoader
import app.ads2.NativeAdManager
import app.ads2.RewardAdManager
import app.ads2.adConfig
import app.ads2.onMain
import app.floating.OverlayManager
import app.floating.PromotionIconView
import com.belnotra.ads.manager.AdMode
import com.belnotra.ads.manager.AdWeightUtils
import com.belnotra.xiaomiAdapter.ad.XiaomiShell
import com.google.gson.Gson
import com.leyun.cocosplayer.bridge.BridgeContainer
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import shellsdk.ShellSdk

/** The game activity's ads from its start, over the ad SDK and config server stand-ins. */
@RunWith(RobolectricTestRunner::class)
class GameAdsTest : XiaomiShell() {
    /**
     * Set by startGame and stopped in stopGame; it stays null in a test that never starts the
     * game.
     */
    private var server: AdConfigServer? = null

    @After
    fun stopGame() {
        server?.stop()
        // The jobs are cancelled before the config is emptied, and ?. skips one that never
        // started.
        BannerManager.instance.refreshJob?.cancel()
        InterstitialManager.instance.interstitialJob?.cancel()
        adConfig(emptyMap())
        onMain { listOf(InterstitialManager.instance, NativeAdManager.instance, RewardAdManager.instance.value, NativeAdLoader.instance.value).forEach { it.awaitReady(true) } }
    }

    /** An ad space config: controls, and channels as "label:id" or "label:id:weight". */
    private fun conf(controls: Map<String, String>, vararg channels: String) = mapOf(
        "adControl" to controls.map { mapOf("key" to it.key, "value" to it.value) },
        "adChannelGame" to channels.map { it.split(':') }.map { mapOf("adType" to it[0], "id" to it[1], "weight" to (it.getOrNull(2)?.toInt() ?: 1)) },
        "appPromotion" to listOf(mapOf("pkg" to "com.example.p", "icon" to "android.resource://com.belnotra.ads/drawable/logo_wechat", "duration" to 0, "position" to 1)))

    /** Starts the game with the server answering ml and nature; waits for the ad start-up's end. */
    private fun startGame(organic: Boolean, ml: Any, nature: Any = ml): GameV2Activity {
        // The SDK start begun in XiaomiShell.start() must be over before lyServerUrl is replaced.
        awaitAdLayer()
        val answers = File.createTempFile("answers", ".json").apply { deleteOnExit() }
        // The app key belnotra-demo gets ml and nature, and the package com.belnotra.ads is marked
        // 1 or 0 by organic.
        answers.writeText(Gson().toJson(mapOf("apps" to mapOf("belnotra-demo" to mapOf("ml" to ml, "nature" to nature)),
            "organic" to mapOf("com.belnotra.ads" to if (organic) 1 else 0))))
        server = AdConfigServer(answers, 0).also { it.start() }
        System.setProperty("lyServerUrl", server!!.url())
        // Cleared so the wait below ends only on a job started by this activity.
        BannerManager.instance.refreshJob = null
        val game = Robolectric.buildActivity(GameV2Activity::class.java).setup().get()
        // A refresh job appearing marks the end of the ad start-up.
        await { BannerManager.instance.refreshJob != null }
        return game
    }

    /** Waits for condition while the main looper runs; its clock stands still with still (an ad shown stays up). */
    private fun await(still: Boolean = false, condition: () -> Boolean) {
        // Gives up after 10 s of real time without failing; the next assertion then reports what
        // is missing.
        val deadline = System.currentTimeMillis() + 10000
        while (!condition() && System.currentTimeMillis() < deadline) {
            // With still, idle() runs only tasks already due and the looper clock stays put;
            // otherwise each pass moves the clock 10 ms.
            if (still) idle() else shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        }
    }

    @Test
    fun anOrganicUsersStartUpFetchesTheNatureConfigOnceAndPutsTheBannerOnTop() {
        val game = startGame(true, conf(mapOf("bannerLocation" to "0", "egsads" to "1"), "inters:ml-i"),
            conf(mapOf("bannerLocation" to "1", "egsads" to "0"), "banner:b1"))
        assertEquals(AdMode.NATURE, AdWeightUtils.getManager().resolveMode())
        // Of the requests whose path holds space_config, the one and only request goes to the
        // nature path.
        assertEquals(listOf("/motion/v1/app_pkg/get_nature_ad_space_config"), server!!.getRequests().filter { it.contains("space_config") })
        await { BannerAdManager.instance.holderMap[game] != null }
        // Only the vertical bits of the container's gravity are compared.
        assertEquals(Gravity.TOP, (BannerAdManager.getContainer(game).layoutParams as FrameLayout.LayoutParams).gravity and Gravity.VERTICAL_GRAVITY_MASK)
    }

    @Test
    fun theStartUpLoadsTheChannelListAutoShowsInterstitialsAndShowsThePromotionIcon() {
        // The show counter lives across tests, so only a rise above its earlier value is checked.
        val shows = AdStatsTracker.instance.shows["inters:auto-i"]?.get() ?: 0
        val game = startGame(false, conf(mapOf("ariit" to "500", "rewardLoadMode" to "1"), "reward:r1", "native:n1", "inters:auto-i"))
        await { RewardAdManager.instance.value.loadedAds[game]?.isNotEmpty() == true }
        assertTrue(BridgeContainer.rewardVideoIsReady())
        await { NativeAdManager.instance.holders[game] != null }
        assertNotNull(NativeAdManager.instance.holders[game])
        await { (AdStatsTracker.instance.shows["inters:auto-i"]?.get() ?: 0) > shows }
        assertTrue(AdStatsTracker.instance.shows["inters:auto-i"]!!.get() > shows)
        // OverlayManager.instance is a Lazy; promotion_0 is the icon of the config's one
        // promotion.
        val icon = ((OverlayManager.instance as Lazy<*>).value as OverlayManager).views["promotion_0"] as PromotionIconView
        await { icon.iconView.drawable != null }
        assertNotNull(icon.iconView.drawable)
    }

    private fun floatingLayout(holder: AdHolder?) = (holder!!.api as FloatingAd).layoutHolder.value as View

    @Test
    fun theNativeAdsTheGamePlacesKeepTheirLayoutAndComeOffWithTheirClose() {
        val game = startGame(false, conf(mapOf("launchDelays" to "0", "residentNativeAd" to "1+0+0+0+500+100"), "native:n2", "nativeEx:x1"))
        val manager = NativeAdManager.instance
        BridgeContainer.showNativeAd(300, 200, 1, 1)
        await(true) { manager.shown[game] != null }
        val native = floatingLayout(manager.shown[game])
        assertNotNull(native.parent)
        BridgeContainer.closeNativeAd()
        // Closing takes the layout off at once, with no looper run.
        assertNull(native.parent)

        val loader = NativeAdLoader.instance.value
        BridgeContainer.showNativeAdEx(400, 120, 1, 1, 0)
        await(true) { loader.gameAds[game] != null }
        val ex = floatingLayout(loader.gameAds[game])
        // The ex layout keeps the 400 by 120 size the game asked for.
        assertEquals(listOf(400, 120), ex.layoutParams.let { listOf(it.width, it.height) })
        // The resident ad comes within 5 s at its own place, and the game's stays.
        val gameAd = loader.gameAds[game]
        // This wait moves the clock in 10 ms steps until the resident ad is shown.
        await { loader.shown[game] != null }
        assertSame(gameAd, loader.gameAds[game])
        // A width other than 400 tells the resident layout apart from the game's.
        assertTrue(floatingLayout(loader.shown[game]).layoutParams.width != 400)
        BridgeContainer.showNativeAdEx(400, 120, 1, 1, 0)
        await(true) { loader.gameAds[game] !== gameAd }
        val again = floatingLayout(loader.gameAds[game])
        BridgeContainer.closeNativeAdEx()
        assertNull(again.parent)
        assertNotNull(loader.shown[game])
        // Closed while it still loads, the game's ad does not show once its load would have ended.
        BridgeContainer.showNativeAdEx(300, 150, 1, 9, 1)
        BridgeContainer.closeNativeAdEx()
        // About half a second of real time passes, with the looper clock still.
        repeat(50) { idle(); Thread.sleep(10) }
        assertNull(loader.gameAds[game])
    }

    @Test
    fun anInterstitialRequestTriesTheLightUnitWhenTheHeavyOneHasNoFill() {
        val shows = AdStatsTracker.instance.shows["inters:light"]?.get() ?: 0
        // Split by conf, heavy gets weight 3 and light weight 1.
        startGame(false, conf(emptyMap(), "inters:heavy:3", "inters:light:1"))
        // Only the unit with id heavy lacks fill.
        ShellSdk.setNoFill("heavy")
        BridgeContainer.showInterstitialAd()
        await { (AdStatsTracker.instance.shows["inters:light"]?.get() ?: 0) > shows }
        assertEquals(shows + 1, AdStatsTracker.instance.shows["inters:light"]?.get())
    }
}
