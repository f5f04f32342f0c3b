/*
 * Turns remote control values read from AdWeightUtils' manager into ad delays, cool-downs, screen
 * layouts and counts, then starts loads or shows through the ad managers, often after a coroutine
 * delay. Launches on the controller itself run in a MainScope, so their delays suspend instead of
 * blocking and their bodies run on the main thread. State is shared through the lazily created
 * companion instance. currentActivity is the target for OAID reads and prepare.
 * floatingViewActivity must be set by attachFloatingView before the view can be shown. An
 * in-memory map of last show times drives the cool-down check. The OAID is cached after the first
 * successful read, and the user uuid is cached after it is first read or created.
 */
package app.ads.launch

import android.app.Activity
import android.app.Application
import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import app.ads2.AdLoadCallback
import app.ads2.AdShowCallback
import app.ads2.AdShowTask
import app.ads2.InterstitialManager
import app.ads.AdDisplayManager
import app.ads.adStartContinuation
import app.ads2.RewardAdManager
import deviceid.DeviceIdProvider
import app.floating.FloatingView
import app.floating.OverlayManager
import log.LogStore
import app.nativead.SplashLauncher
import app.oaid.OaidResult
import app.policy.NetworkMonitor
import app.device.AppUtils as OaidHelper
import app.util.AppUtils
import ads.image.EventParams as EventPayload
import ads.image.PrefsStore
import com.belnotra.ads.core.conf.AdChannelGameDTO
import com.belnotra.ads.core.conf.AppPromotion
import com.leyun.cocosplayer.component.GameV2Activity
import com.belnotra.ads.manager.AdWeightUtils
import java.util.Timer
import java.util.UUID
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class AdController : CoroutineScope {

    /**
     * MainScope pairs a SupervisorJob with Dispatchers.Main, so every coroutine launched on this
     * controller runs on the main thread, and one failing launch does not cancel the others.
     */
    override val coroutineContext: CoroutineContext = MainScope().coroutineContext

    /**
     * Used by getOaid and prepare. It is set by enterGame and by AdLaunchTask before the SDK
     * starts. While it is null, getOaid returns "" and prepare does nothing.
     */
    var currentActivity: Activity? = null
    /**
     * Only attachFloatingView sets this; showFloatingView() does nothing while it is null.
     */
    var floatingViewActivity: Activity? = null
    var isFirst = false
    var webView: WebView? = null

    /**
     * Last show time in ms, keyed by ad id rather than by type, and kept only in memory, so it
     * starts empty in each process.
     */
    private val lastShowTimes = mutableMapOf<String, Long>()

    private val deviceIdKey = "user_uuid"
    /**
     * In-memory copy of the stored id; it stays empty until getUserUuid first runs.
     */
    private var userUuid: String = ""
    /**
     * Only fetchOaid writes this, and it stays empty until a read succeeds.
     */
    internal var oaid: String = ""
        private set

    /**
     * Reads the "checkNetState" control, where a missing control or a non-numeric value counts as
     * off. When on, it starts the monitor's check. When off, it marks the monitor stopped and
     * cancels and drops its timer. Either way, the monitor is then asked to notify this controller
     * of its state.
     */
    fun refreshNetState() {
        val controller = AdWeightUtils.getManager()
        val isCheck = runCatching { controller.findControl("checkNetState")!!.value.toInt() == 1 }
            .getOrDefault(false)
        if (isCheck) {
            NetworkMonitor.getInstance().startCheck()
        } else {
            val monitor = NetworkMonitor.getInstance()
            monitor.started = false
            val timer = monitor.timer as Timer?
            if (timer != null) {
                timer.cancel()
                monitor.timer = null
            }
        }
        fetchNetworkStatus()
    }

    // Returns true while the given ad id is still inside its cool-down window.
    fun isInCooldown(adType: AdType?, adId: String, updateTime: Boolean): Boolean {
        // "singleAdCDTime" must be four '+'-separated non-negative ms values. A non-numeric entry
        // throws inside runCatching, and a negative one is filtered out, leaving fewer than four;
        // both fall back to all zeros. Example: "30000+0+0+60000" gives the splash types 30 s and
        // the reward group 60 s.
        val cdTimes = runCatching {
            AdWeightUtils.getManager().findControl("singleAdCDTime")
                ?.value
                ?.split("+")
                ?.map { it.toInt() }
                ?.filter { it >= 0 }
                ?.takeIf { it.size == 4 }
                ?.toIntArray()!!
        }.getOrDefault(intArrayOf(0, 0, 0, 0))
        val splashHotStartCd = cdTimes[0]
        val nativeHpBannerCd = cdTimes[1]
        val homeBannerHotStartCd = cdTimes[2]
        val rewardExpCd = cdTimes[3]

        val now = System.currentTimeMillis()
        // Each listed type maps to one of the four slots, and NATIVE_SPLASH_HOT_START_AD uses slot
        // 2 rather than the splash slot. Types not listed get 0 and pass the check.
        val cooldownTime = when (adType) {
            AdType.SPLASH_AD,
            AdType.SPLASH_HOT_START_AD,
            AdType.NATIVE_SPLASH_AD -> splashHotStartCd
            AdType.NATIVE_AD_HOME_PAGE,
            AdType.NATIVE_AD_LEVEL_STAGE,
            AdType.NATIVE_AD_HINT_GIFT_BAG,
            AdType.NATIVE_AD_FOR_HOME_PAGE,
            AdType.NATIVE_AD_HOME_PAGE_AFTER_LEVEL_END -> nativeHpBannerCd
            AdType.NATIVE_SPLASH_HOT_START_AD -> homeBannerHotStartCd
            AdType.REWARD_EXP_MULTI,
            AdType.REWARD_EXP_BECOME_STRONG,
            AdType.REWARD_EXP_WANT_HELP,
            AdType.CONTINUE_LEVEL,
            AdType.NATIVE_AD_STORE_REGION,
            AdType.SKIN_EFFECT_AD,
            AdType.INTER_AD_HINT_GIFT_BAG_DELAY -> rewardExpCd
            else -> 0
        }

        // An id that was never shown reads as 0 and passes. With a 30000 ms cool-down and a last
        // show at t, a check at t+20000 gives 20000 < 30000 and returns true. At t+30000 the check
        // passes and returns false.
        val lastTime = lastShowTimes[adId] ?: 0L
        val canShow = now - lastTime >= cooldownTime
        if (canShow) {
            // Only a passing check with updateTime restarts the window; a check-only call, or any
            // call made during cool-down, leaves the stored time unchanged.
            if (updateTime) {
                lastShowTimes[adId] = now
            }
            return false
        }
        return true
    }

    /**
     * Adds the view's root to the window content only once, guarded by isAttached, and always
     * leaves it INVISIBLE. Attaching alone therefore shows nothing, and attaching again hides a
     * view that is visible.
     */
    fun attachFloatingView(activity: Activity) {
        floatingViewActivity = activity
        val floatingView = FloatingView.of(activity)
        if (!floatingView.isAttached) {
            floatingView.hostActivity.window.addContentView(floatingView.rootView, floatingView.layoutParams)
            floatingView.isAttached = true
        }
        floatingView.rootView.visibility = View.INVISIBLE
    }

    /**
     * Sets a 30000 ms auto-hide delay on floatingViewActivity's view, so this call must follow
     * attachFloatingView to reach the attached view.
     */
    fun setFloatingTimeout() {
        FloatingView.of(floatingViewActivity).autoHideDelay = 30000L
    }

    fun showFloatingView() {
        // Returns early until attachFloatingView has set floatingViewActivity.
        val act = floatingViewActivity ?: return
        val floatingView = FloatingView.of(act)
        // Visibility is changed only for an attached view; the progress animation below starts
        // either way.
        if (floatingView.isAttached && floatingView.rootView.visibility != View.VISIBLE) {
            floatingView.rootView.visibility = View.VISIBLE
        }
        FloatingView.of(floatingViewActivity).startProgressAnimation()
    }

    fun showEgAd(activity: Activity?, isMainService: Boolean) {
        // Nothing happens for a null activity, or unless the "egsad" control is 1. The main
        // service shows a reward ad with no callback.
        if (activity == null) return
        val value = AdWeightUtils.getManager().getControlIntValue("egsad")
        if (value == 1) {
            if (isMainService) {
                showRewardAd(activity, null)
            } else {
                // Otherwise loads a native splash ad after the configured delay and queues a type
                // 0 BannerThrottleTask on the UI thread.
                loadDelayedAd(activity, null, null)
                activity.runOnUiThread(BannerThrottleTask(activity, 0))
            }
        }
    }

    // Config "residentNativeAd": enabled+baseDelay+top+left+width+height, positions in 1/1000 of the screen.
    fun scheduleResidentNativeAd(activity: Activity) {
        // The loop ends with its activity; a recreated activity schedules its own.
        if (activity.isDestroyed) return
        val configString = AdWeightUtils.getManager()
            .getControlValue("residentNativeAd", "0+0+0+0+0+0")
        // A non-numeric or negative entry or a count other than six falls back to all zeros,
        // meaning disabled.
        val layoutRatios = configString.split("+")
            .map { it.toIntOrNull() ?: -1 }
            .filter { it >= 0 }
            .takeIf { it.size == 6 }
            ?.toIntArray()
            ?: intArrayOf(0, 0, 0, 0, 0, 0)

        // The delay is a random 1000 to just under 5000 ms plus the configured base delay. For
        // example, a base of 2000 gives 3000 to 7000 ms before each load.
        var delayMs = (Math.random() * 4000L).toLong() + 1000L + layoutRatios[1]

        if (layoutRatios[0] == 1) {
            launch {
                kotlinx.coroutines.delay(delayMs)
                // Checked again after the delay because the activity may have been destroyed while
                // waiting; that also ends the loop.
                if (activity.isDestroyed) return@launch
                val topRatio = layoutRatios[2]
                val leftRatio = layoutRatios[3]
                val widthRatio = layoutRatios[4]
                val heightRatio = layoutRatios[5]

                val displayMetrics = DisplayMetrics()
                activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
                val screenWidth = displayMetrics.widthPixels
                val screenHeight = displayMetrics.heightPixels

                val params = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
                // Ratios are thousandths of the screen. On a 1080x2400 screen with top 800, left
                // 0, width 1000 and height 200, the ad is 1080 px wide and 480 px high, placed
                // 1920 px from the top.
                params.width = (widthRatio / 1000f * screenWidth).toInt()
                params.height = (heightRatio / 1000f * screenHeight).toInt()
                params.topMargin = (topRatio / 1000f * screenHeight).toInt()
                params.leftMargin = (leftRatio / 1000f * screenWidth).toInt()

                // Layout and load are posted to the UI thread as DeferredAction type 0.
                activity.runOnUiThread(DeferredAction(0, activity, params))
                // Reschedules itself after each load, so an enabled config keeps reloading the ad
                // for as long as the activity lives.
                scheduleResidentNativeAd(activity)
            }
            return
        }
        // When disabled or invalid, the config is polled every 5 s and re-read each time, so
        // enabling it remotely starts the ad without another call.
        delayMs = 5000L
        launch {
            kotlinx.coroutines.delay(delayMs)
            scheduleResidentNativeAd(activity)
        }
    }

    fun getOaid(): String {
        val activity = currentActivity
        if (activity != null) {
            return fetchOaid(activity)
        }
        return ""
    }

    /**
     * Only an empty value triggers a read. After a success the cached OAID is returned without
     * querying again, while a failed read leaves it empty so the next call retries.
     */
    fun fetchOaid(context: Context): String {
        if (oaid.isEmpty()) {
            OaidHelper.appContext = context
            DeviceIdProvider.debug = false
            val result: OaidResult = OaidHelper.getDeviceOaid()
            // Code 0 is treated as success and its identifier is cached. Any other code only posts
            // a failure log carrying the user uuid.
            if (result.code == 0) {
                oaid = result.identifier
                y2.AdControllerLogger.getInstance()
                    .info("getOaid:OAID=$oaid")
            } else {
                y2.AdControllerLogger.getInstance()
                    .postSpaceLog(
                        instance.getUserUuid(),
                        instance.getUserUuid(),
                        "getOaid:failed",
                    )
            }
        }
        return oaid
    }

    /**
     * Returns the cached id if there is one. Otherwise it reads "user_uuid" from the "leyunConf"
     * store; if that is empty, it generates a random UUID and writes it back so later reads of the
     * store find it.
     */
    fun getUserUuid(): String {
        if (userUuid.isEmpty()) {
            val prefs = PrefsStore.get("leyunConf")
            var stored = prefs.getString(deviceIdKey)
            if (stored.isEmpty()) {
                stored = UUID.randomUUID().toString()
                PrefsStore.get("leyunConf")
                    .putString(deviceIdKey, stored)
            }
            userUuid = stored
        }
        return userUuid
    }

    fun reportEvent(adId: String, event: EventPayload) {
        LogStore.getInstance().report(adId, event)
    }

    fun resumeWebView() {
        // WebView.resumeTimers acts on all WebViews in the process; nothing happens when no
        // webView is set.
        webView?.resumeTimers()
    }

    fun loadDelayedAd(
        activity: Activity,
        adType: AdType?,
        callback: AdLoadCallback?,
    ) {
        // "dsiadt" is read as ms. A missing or non-numeric value gives 0, and a negative one is
        // clamped to 0 on the next line.
        val delayTime = runCatching {
            AdWeightUtils.getManager().findControl("dsiadt")!!.value.toLong()
        }.getOrDefault(0L)
        val delay = if (0L < delayTime) delayTime else 0L

        launch {
            kotlinx.coroutines.delay(delay)
            // A given type is loaded through AdLoader; null requests a native splash ad instead,
            // and the callback is passed on in both cases.
            if (adType != null) {
                AdLoader.loadAd(
                    activity,
                    adType,
                    callback,
                )
            } else {
                NativeAdRequest(
                    AdType.NATIVE_SPLASH_AD,
                    callback,
                ).request(activity)
            }
        }
    }

    fun scheduleCallback(delayMs: Long, action: ScheduledAction) {
        // Runs action on the main thread after delayMs.
        launch {
            kotlinx.coroutines.delay(delayMs)
            action.run()
        }
    }

    /** "bannerLocation": banners sit at the top of the screen instead of the bottom. */
    var bannerOnTop = false
    var initResult = false
    var initializeResult = ""

    /** Makes sure the user uuid exists; true once it does. */
    fun init(): Boolean = getUserUuid().isNotEmpty()

    /** Reads the OAID with the application context; "" when the device id service has none. */
    fun initialize(application: Application): String = fetchOaid(application)

    /** Once the ad SDK is up: the start-up ads ("egsads") and the timed eg ad. */
    fun prepare() {
        // Nothing happens until currentActivity is set. The start-up ads run in one coroutine, and
        // scheduleIntervalTask queues the eg ad in separate ones.
        val activity = currentActivity ?: return
        launch { adStartContinuation(AdDisplayManager.INSTANCE, activity) }
        scheduleIntervalTask(this, activity)
    }

    /** The cold-start splash, followed by "gsessadc" more. */
    fun showSplashAd(activity: Activity) {
        showSplashAdWithInterval(activity, false)
    }

    fun showFloatingView(activity: Activity, withTimeout: Boolean) {
        // Re-attaches only for a different activity object, compared by identity. Attaching hides
        // the view, and the final showFloatingView makes it visible again.
        if (floatingViewActivity !== activity) attachFloatingView(activity)
        if (withTimeout) setFloatingTimeout()
        showFloatingView()
    }

    /** The resident native ad, first scheduled after startDelayMs. */
    suspend fun scheduleResidentNativeAd(activity: Activity, startDelayMs: Int) {
        // Suspends the caller only for the start delay; the loop then runs in its own coroutines,
        // so this function returns right after scheduling it.
        kotlinx.coroutines.delay(startDelayMs.toLong())
        scheduleResidentNativeAd(activity)
    }

    /** The player enters the game: it becomes the current activity and gets its eg ad. */
    fun enterGame(activity: GameV2Activity, isMainService: Boolean) {
        // Set first so that later getOaid and prepare calls use this activity.
        currentActivity = activity
        showEgAd(activity, isMainService)
    }

    /** count interstitials in a row, after the "dsiadt" delay when delayed is true. */
    fun showExtraAd(activity: Activity, count: Int, delayed: Boolean) {
        // A zero or negative count does nothing. The "dsiadt" wait matches loadDelayedAd but
        // applies only when delayed is true.
        if (count <= 0) return
        val wait = if (delayed) runCatching {
            AdWeightUtils.getManager().findControl("dsiadt")!!.value.toLong()
        }.getOrDefault(0L).coerceAtLeast(0L) else 0L
        val config = ShowConfig(AdType.INTERSTITIAL_AD)
        launch {
            kotlinx.coroutines.delay(wait)
            val manager = InterstitialManager.instance
            // Shows one interstitial now. The callback receives count - 1 together with the
            // controller, activity and config, so a count of 3 hands on 2.
            manager.launch(block = AdShowTask(manager, activity, config, AdChainCallback(null, count - 1, this@AdController, activity, config)))
        }
    }

    /**
     * Promotion icons: slot 0 along the left edge, slot 1 along the right edge of a width x height
     * screen, a quarter down. Clicks and shows go to the promotion trackers.
     */
    fun showPromotionIcons(activity: Activity, promotions: List<AppPromotion?>, width: Int, height: Int, slot: Int) {
        // Null entries are dropped before the list is passed to the overlay.
        val items = ArrayList<AppPromotion>(promotions.filterNotNull())
        // The icon is 56 dp in px. At density 3.0 that is 168 px, so slot 1 on a 1080 px width
        // sits at x 912, and any slot other than 0 goes to the right edge. The y position is a
        // quarter of height, for example 600 for 2400.
        val iconPx = (56 * activity.resources.displayMetrics.density).toInt()
        val x = if (slot == 0) 0 else width - iconPx
        (OverlayManager.instance as Lazy<*>).value.let { it as OverlayManager }
            .showOverlay(activity, "promotion_$slot", items, x, height / 4, AdEventTracker.CLICK_TRACKER, AdEventTracker.SHOW_TRACKER)
    }

    private fun fetchNetworkStatus() {
        // Launched on the main scope, so the monitor's notify runs on the main thread.
        launch {
            NetworkMonitor.getInstance().notifyState(this@AdController)
        }
    }

    companion object {
        /**
         * Built on first access through AdControllerFactory. lazy's default synchronized mode
         * creates one controller even when it is first touched from several threads.
         */
        @JvmStatic
        val instance: AdController by lazy(AdControllerFactory.INSTANCE)

        @JvmStatic
        fun attachFloatingView(activity: Activity, withTimeout: Boolean) {
            instance.attachFloatingView(activity)
            if (withTimeout) instance.setFloatingTimeout()
        }

        fun scheduleIntervalTask(controller: AdController, activity: Activity) {
            // Index 1 of the interval config is used as the eg ad delay in ms. A value of -1 or
            // less shows the ad at once; otherwise it waits, so 10000 waits 10 s. The "egsad"
            // check in showEgAd still applies.
            val interval = AdWeightUtils.getManager().getIntervalConfig()[1]
            if (interval <= -1) {
                controller.launch {
                    controller.showEgAd(activity, false)
                }
                return
            }
            controller.launch {
                kotlinx.coroutines.delay(interval.toLong())
                controller.showEgAd(activity, false)
            }
        }

        fun showRewardAd(activity: Activity, callback: AdShowCallback?) {
            // A "rewardAdGetRewardSwitch" value of 1 turns on the flag given to
            // RewardResultCallback, while a missing or non-numeric value turns it off. The show
            // runs on the reward manager's own scope.
            val isCheck = AdWeightUtils.getManager()
                .getControlValue("rewardAdGetRewardSwitch", "0").toIntOrNull() == 1
            val rewardManager = RewardAdManager.instance.value
            val rewardCallback = RewardResultCallback(callback, isCheck)
            rewardManager.launch {
                rewardManager.show(activity, rewardCallback)
            }
        }

        fun showSplashAd(activity: Activity, adDuration: Int, isHotStart: Boolean) {
            // The hot-start flag picks the type pair. A random regular splash config is tried
            // first, and the native one only when that finds none; with neither, nothing is shown.
            // adDuration is passed through unchanged.
            var adType = AdType.SPLASH_AD
            var nativeAdType = AdType.NATIVE_SPLASH_AD
            if (isHotStart) {
                adType = AdType.SPLASH_HOT_START_AD
                nativeAdType = AdType.NATIVE_SPLASH_HOT_START_AD
            }
            var config: AdChannelGameDTO? = AppUtils.pickRandom(AdWeightUtils.getManager().filterAdsByType(adType))
            if (config == null) {
                config = AppUtils.pickRandom(AdWeightUtils.getManager().filterAdsByType(nativeAdType))
            }
            if (config != null) {
                SplashLauncher.showSplash(activity, config, adDuration, isHotStart)
            }
        }

        fun showSplashAdWithInterval(activity: Activity, isHotStart: Boolean) {
            var adType = AdType.SPLASH_AD
            var nativeAdType = AdType.NATIVE_SPLASH_AD
            if (isHotStart) {
                adType = AdType.SPLASH_HOT_START_AD
                nativeAdType = AdType.NATIVE_SPLASH_HOT_START_AD
            }
            var config: AdChannelGameDTO? = AppUtils.pickRandom(AdWeightUtils.getManager().filterAdsByType(adType))
            if (config == null) {
                config = AppUtils.pickRandom(AdWeightUtils.getManager().filterAdsByType(nativeAdType))
            }
            if (config != null) {
                // The extra count comes from "ghsessadc" on hot start or "gsessadc" on cold start,
                // plus one. A missing or non-numeric value gives 1, and a value of 2 gives 3. It
                // fills the slot that showSplashAd uses for adDuration.
                val count = runCatching {
                    if (isHotStart) {
                        AdWeightUtils.getManager().findControl("ghsessadc")!!.value.toInt()
                    } else {
                        AdWeightUtils.getManager().findControl("gsessadc")!!.value.toInt()
                    }
                }.getOrDefault(0) + 1

                SplashLauncher.showSplash(activity, config, count, isHotStart)
            }
        }
    }
}
