/*
 * Tests LeyunSplashActivity over SdkBridge, with a ShellLoader plugged in: either the one from
 * ShellLoader.load or one whose function answers null to every command. reset and restore save and
 * put back the statics the tests change: the platform, the provider, bridge state and ad config.
 * sdkUp initialises the loader, stores it on SdkBridge and drains the looper before any splash is
 * built. The cases cover the shown ad and the returned placement, the timeouts per platform,
 * chaining by count, a failed load reported as an analytics event, and the portrait error from
 * SplashAdView.
 */
package com.belnotra.ads.component

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.widget.FrameLayout
import ads.splash.SplashAdView
import app.adaction.UmengAnalyticsListener
import app.ads.LogRecorder
import app.ads.broadcast.ListenerBroadcaster
import app.ads.launch.AdController
import app.ads2.adConfig
import app.ads2.error.AdError
import app.ads3.SdkBridge
import com.belnotra.ads.core.conf.AdChannelGameDTO
import com.belnotra.xiaomiAdapter.ad.MiAdLoader
import com.google.gson.Gson
import com.leyun.cocosplayer.component.GameV2Activity
import com.umeng.analytics.MobclickAgent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import shell.ShellLoader
import shellsdk.ShellSdk
import java.time.Duration
import java.util.function.Function

/** The splash ad screen (landscape, as the splash ad view shows only there) over the ad SDK stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "land")
class LeyunSplashActivityTest {
    /**
     * The game activity is built but not set up. It serves as the loader's context and as the
     * current activity from which a following splash is started.
     */
    private val game = Robolectric.buildActivity(GameV2Activity::class.java).get()
    /**
     * This placement is handed to each splash through its intent. Its id returns as the result's
     * ad_placement_id.
     */
    private val conf = Gson().fromJson("""{"id":"splash-1","adType":"splash"}""", AdChannelGameDTO::class.java)
    private val log = LogRecorder()
    private var platform = 0

    @Before
    fun reset() {
        // The platform is saved here because the timeout test overwrites this static, and restore
        // puts it back.
        platform = LeyunAdApplication.adPlatform
        app.ads.CurrentPlatform.provider = com.belnotra.xiaomiAdapter.ad.MiAdLoader.INSTANCE
        // Bridge listeners are static, so they are cleared before each test.
        SdkBridge.listeners.clear()
        // Resets the no-fill setting that the failed-load test applies to splash-1.
        ShellSdk.setNoFill(null)
        (ListenerBroadcaster.lazyInstance.value as ListenerBroadcaster).listeners["umeng"] = UmengAnalyticsListener()
    }

    @After
    fun restore() {
        LeyunAdApplication.adPlatform = platform
        SdkBridge.state = 0
        SdkBridge.sdk = null
        // An empty map drops the ad config the chaining test sets.
        adConfig(emptyMap())
        app.ads.CurrentPlatform.provider = null
    }

    /** The ad SDK is up: the stand-in (loads fill, a shown ad closes by itself), or one that never answers. */
    private fun sdkUp(answering: Boolean) {
        // The non-answering loader is built around a function that returns null for every command.
        val sdk = if (answering) ShellLoader.load(game)!! else ShellLoader(Function<Any, Any?> { null })
        // INIT receives the activity, an app key and a callback that ignores what it is given.
        sdk.apply(arrayOf<Any?>(ShellLoader.INIT, arrayOf<Any?>(game, "app-key", Function<Any, Any?> { null })))
        SdkBridge.sdk = sdk
        SdkBridge.state = 2
        // Draining the looper lets work posted during initialisation finish before the splash is
        // built.
        idle(0)
    }

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * count becomes showSplashCountsConf, which decides whether closing chains another splash. The
     * type flag is false in every test.
     */
    private fun splash(count: Int) = Robolectric.buildActivity(
        LeyunSplashActivity::class.java,
        Intent(game, LeyunSplashActivity::class.java).putExtra("splashConf", conf)
            .putExtra("showSplashCountsConf", count).putExtra("showSplashTypeConf", false)
    ).setup().get()

    @Test
    fun splashShowsTheAdAndClosesWithItReturningThePlacement() {
        sdkUp(true)
        val activity = splash(1)
        val container = activity.findViewById<FrameLayout>(com.belnotra.ads.R.id.splash_container)
        // The SDK's splash view draws into the activity's own container.
        assertSame(container, (activity.splashAd!!.ad as SplashAdView).adContainer)
        // Only log lines ending in plash are kept, and both splash entries must appear in this
        // order.
        assertEquals(listOf("s_Splash", "dm_splash"), log.lines.filter { it.endsWith("plash") })
        assertTrue(activity.isFinishing)
        // The closed ad leaves nothing behind in the container.
        assertEquals(0, container.childCount)
        assertEquals("splash-1", shadowOf(activity).resultIntent.getStringExtra("ad_placement_id"))
    }

    @Test
    fun splashClosesAfterItsTimeoutOfTenSecondsOrOneOnPlatformThree() {
        sdkUp(false)
        for ((platform, timeout) in listOf(11 to 10000L, 3 to 1000L)) {
            LeyunAdApplication.adPlatform = platform
            val start = SystemClock.uptimeMillis()
            val activity = splash(1)
            // Idles to 1 ms short of start plus timeout, whatever setup already consumed. For
            // platform 11 that is 9999 ms after start, so the following idle(1) lands exactly on
            // the timeout.
            idle(start + timeout - 1 - SystemClock.uptimeMillis())
            assertFalse(activity.isFinishing)
            idle(1)
            assertTrue(activity.isFinishing)
        }
    }

    @Test
    fun closingOpensTheNextSplashWhileShowCountStaysPositive() {
        sdkUp(false)
        // The config names splash-2, which the chained splash carries as its placement.
        adConfig(emptyMap(), "splash:splash-2")
        AdController.instance.currentActivity = game
        // Finishing a splash built with count 2 starts another one from the game activity with
        // count 1.
        splash(2).finish()
        val next = shadowOf(game).nextStartedActivity
        assertEquals(LeyunSplashActivity::class.java.name, next.component!!.className)
        assertEquals(1, next.getIntExtra("showSplashCountsConf", 0))
        assertEquals("splash-2", (next.getSerializableExtra("splashConf") as AdChannelGameDTO).getId())

        // Starting from count 1, the next count would no longer be positive, so nothing further
        // starts.
        splash(1).finish()
        assertNull(shadowOf(game).nextStartedActivity)
    }

    @Test
    fun failedLoadIsReportedAndClosesTheSplash() {
        sdkUp(true)
        ShellSdk.setNoFill("splash-1")
        // Events recorded earlier are skipped, so only errors from this splash are compared.
        val before = MobclickAgent.getEvents().size
        val activity = splash(1)
        idle(0)
        assertTrue(activity.isFinishing)
        assertFalse(LeyunSplashActivity.splashShowing.get())
        val reported = MobclickAgent.getEvents().drop(before).filter { it.id == "ad_error" }.map { it.params }
        // The error event carries the adapter's platform code, the ad type and the SDK's no-fill
        // code.
        assertEquals(listOf(listOf(MiAdLoader.ERROR_PLATFORM, "splash", ShellSdk.ERROR_NO_FILL)),
            reported.map { listOf(it["code"], it["adType"], it["platformCode"]) })
    }

    @Test
    @Config(qualifiers = "port")
    fun aSplashViewInPortraitTellsAnyOfItsListenersOfTheWrongOrientation() {
        val errors = mutableListOf<AdError?>()
        // A bare view state whose listener records every failure it receives.
        val state = config.SplashViewState()
        state.listenerRef.value = object : listener.AdListener {
            override fun onAdFailed(ad: app.ads.launch.Ad?, error: AdError?) { errors += error }
        }
        val view = SplashAdView(game, ads.image.AdContext(), null, state)
        // In portrait, showSplash reports WRONG_ORIENTATION exactly once and leaves no container
        // set.
        view.showSplash()
        assertEquals(listOf(AdError.WRONG_ORIENTATION), errors)
        assertNull(view.adContainer)
    }
}
