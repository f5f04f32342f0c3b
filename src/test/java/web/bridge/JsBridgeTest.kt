/*
 * Starts GameV2Activity under Robolectric with the test ad platform and checks what the JsBridge
 * JavaScript interface does when the game calls it. Setup installs TestPlatform, points the server
 * at a closed port and the game page at an asset, and builds the activity. It then takes the
 * bridge from the WebView held by AdController and waits until BannerManager has a refresh job.
 * Each test calls bridge methods and checks the shadows of toasts, started activities, dialogs and
 * the vibrator, and the scripts passed to Cocos2dxJavascriptJavaBridge. stop() empties the shared
 * ad pools and clears the properties.
 */
package web.bridge

import adcontrol.BannerManager
import android.app.AlertDialog
import android.content.Context
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.View
import app.ads2.InterstitialManager
import app.ads2.NativeAdLoader
import app.ads2.NativeAdManager
import app.ads2.TestPlatform
import app.ads2.adConfig
import app.ads2.onMain
import app.ads.launch.AdController
import app.floating.FloatingView
import app.web.PolicyActivity
import com.belnotra.ads.component.LeyunSplashActivity
import com.leyun.cocosplayer.bridge.BridgeContainer
import com.leyun.cocosplayer.bridge.FunctionBridgeContainer
import com.leyun.cocosplayer.component.GameV2Activity
import com.umeng.analytics.MobclickAgent
import com.xiaomi.gamecenter.sdk.MiCommplatform
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowVibrator

@RunWith(RobolectricTestRunner::class)
class JsBridgeTest {
    /**
     * Init blocks and property initializers run in source order, so these settings are in place
     * before the activity below is built.
     */
    init {
        // The ad start-up of the game activity needs the prefs, and its server calls go nowhere.
        TestPlatform.install()
        System.setProperty("lyServerUrl", "http://127.0.0.1:9")
        // The H5 game's page, as lyConfig.properties' gamePage names it.
        System.setProperty("lyGamePage", "file:///android_asset/game.html")
        // Nulling the job lets the wait below tell that this activity's start-up set a new one,
        // rather than finding one left by an earlier test.
        BannerManager.instance.refreshJob = null
    }

    /**
     * setup() takes the activity through create, start and resume and makes it visible.
     */
    private val game = Robolectric.buildActivity(GameV2Activity::class.java).setup().get()
    private val page = shadowOf(AdController.instance.webView!!)
    /**
     * The bridge is the object registered on the page under the name "JsBridge".
     */
    private val bridge = page.getJavascriptInterface("JsBridge") as JsBridge

    init {
        // The start-up has run to its end (the banner refresh loop) before the game calls in.
        val deadline = System.currentTimeMillis() + 10000
        while (BannerManager.instance.refreshJob == null && System.currentTimeMillis() < deadline) {
            idle()
            Thread.sleep(10)
        }
        // Activities and scripts from start-up are cleared so that each test sees only what its
        // own bridge calls cause.
        shadowOf(game).clearNextStartedActivities()
        Cocos2dxJavascriptJavaBridge.evaluated.clear()
    }

    @After
    fun stop() {
        // The ad pools of the shared managers are left empty for whoever comes next.
        adConfig(emptyMap())
        // After the empty config is applied, each shared ad manager is awaited on the main thread.
        onMain { listOf(InterstitialManager.instance, NativeAdManager.instance, NativeAdLoader.instance.value).forEach { it.awaitReady(true) } }
        BannerManager.instance.refreshJob?.cancel()
        System.clearProperty("lyServerUrl")
        System.clearProperty("lyGamePage")
        // The platform provider is reset so the next test does not inherit this one's.
        app.ads.CurrentPlatform.provider = null
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Polls done every 10 ms for up to 5 s, running the main looper between checks. On timeout it
     * returns quietly and leaves the next assertion to fail.
     */
    private fun await(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < deadline) {
            idle()
            Thread.sleep(10)
        }
    }

    /**
     * Counts every script evaluated since setup, so awaitScripts(2) waits for a second one.
     */
    private fun awaitScripts(count: Int) = await { Cocos2dxJavascriptJavaBridge.evaluated.size >= count }

    @Test
    fun gameStartShowsThePageBindsTheBridgeAndStartsTheAdsOnce() {
        val view = AdController.instance.webView!!
        assertTrue(view.isAttachedToWindow)
        assertEquals("file:///android_asset/game.html", page.lastLoadedUrl)
        assertTrue(view.settings.javaScriptEnabled)
        assertTrue(page.webViewClient is UrlWebViewClient)
        assertTrue(page.webChromeClient is ProgressChromeClient)
        assertSame(game, FunctionBridgeContainer.getActivity())
        assertTrue(game.adInitStarted)
        val session = game.adSession
        // Running the launch task again leaves adSession unchanged, so the ad start-up is not
        // repeated.
        app.ads.launch.AdLaunchTask(game, 4).run()
        assertSame(session, game.adSession)
    }

    @Test
    fun bridgeCallsReachTheirJobs() {
        adConfig(mapOf("gameLevelTip" to "3+5"), "splash:s1")
        assertEquals("3+5", bridge.obtainGameControlConf("getConf", "gameLevelTip"))
        // A key absent from the control config gives "" rather than null.
        assertEquals("", bridge.obtainGameControlConf("getConf", "absent"))

        bridge.showToast("hello")
        idle()
        assertEquals("hello", ShadowToast.getTextOfLatestToast())

        bridge.showUserAgreement()
        // The policy screen gets mode 2 for the user agreement and 1 for the privacy policy. The 0
        // default would mean the extra was missing.
        assertEquals(2, shadowOf(game).nextStartedActivity.getIntExtra(PolicyActivity.EXTRA_MODE, 0))
        bridge.showPrivacyPolicy()
        assertEquals(1, shadowOf(game).nextStartedActivity.getIntExtra(PolicyActivity.EXTRA_MODE, 0))

        bridge.showSplashAd()
        idle()
        val splash = shadowOf(game).nextStartedActivity
        assertEquals(LeyunSplashActivity::class.java.name, splash.component!!.className)
        assertEquals(1, splash.getIntExtra("showSplashCountsConf", 0))

        val floating = FloatingView.of(game).rootView
        // closeNativeIconAd hides the floating view's root, and createFloatMenuView makes it
        // visible again.
        bridge.closeNativeIconAd()
        assertEquals(View.GONE, floating.visibility)
        bridge.createFloatMenuView()
        assertEquals(View.VISIBLE, floating.visibility)

        bridge.doExit()
        idle()
        assertTrue(MiCommplatform.getInstance().isExitDialogShowing)
        MiCommplatform.getInstance().answerExitDialog(false)
        idle()
        // Declining the exit dialog leaves the game running.
        assertFalse(game.isFinishing)
    }

    @Test
    fun rewardVideoResultReachesTheGameAsOnShowVideo() {
        adConfig(emptyMap(), "reward:r1")
        bridge.showRewardVideoAd()
        // The result comes later than the bridge call, hence the wait. A reward space r1 gives
        // onShowVideo(1), and an empty config gives onShowVideo(0).
        awaitScripts(1)

        adConfig(emptyMap())
        bridge.showRewardVideoAd()
        awaitScripts(2)
        assertEquals(listOf("onShowVideo(1);", "onShowVideo(0);"), Cocos2dxJavascriptJavaBridge.evaluated)
    }

    @Test
    fun cancelledLoginOffersTheSkipIntoTheGameWithItsStartUpAd() {
        adConfig(mapOf("egsad" to "1", "srit" to "0"), "reward:r1")
        // The platform's sign-in is primed with null, which this test treats as a cancelled login.
        // Clicking the dialog's positive button must log loginSkip to Umeng and show the r1 ad.
        MiCommplatform.getInstance().signIn(null)
        BridgeContainer.login()
        await { ShadowAlertDialog.getLatestAlertDialog() != null }
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(MobclickAgent.getEvents().any { it.id == "loginSkip" })
        await { TestPlatform.shown.isNotEmpty() }
        assertEquals(listOf("r1"), TestPlatform.shown)
    }

    @Test
    fun shockVibratesWithTheStrengthForTheClampedDuration() {
        val vibrator = shadowOf(game.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator)
        bridge.shock(100, 40)
        // 100 ms is raised to 300, and below 9000 ms is cut to 5000, so durations are kept within
        // 300..5000 ms.
        assertEquals(300L, vibrator.milliseconds)
        // Strength 40 of 100 is amplitude 102 of 255.
        val segments = ShadowVibrator::class.java.getDeclaredField("vibrationEffectSegments")
            .apply { isAccessible = true }.get(null) as List<*>
        // The shadow keeps its vibration segments in a private static field, read here by
        // reflection. The single segment must match a 300 ms one-shot effect.
        assertTrue(VibrationEffect.createOneShot(300, 102).toString().contains(segments.single().toString()))
        bridge.shock(9000, 40)
        assertEquals(5000L, vibrator.milliseconds)
    }
}
