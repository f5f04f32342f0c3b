package app.ads

import ads.AdManager
import android.app.Activity
import android.os.SystemClock
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import app.ads.launch.AdController
import app.ads.launch.AdType
import app.ads.loader.LoadTask
import com.belnotra.ads.R
import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope

/**
 * Keeps the loaded ads by type key ("banner", "inters", "reward", ...), shows them, and starts a
 * load through AdTypeDispatcher when a show finds nothing cached. A load that finishes tells its
 * handler, which asks for the show again once the ad is in the cache.
 */
class AdDisplayManager : CoroutineScope {

    override val coroutineContext: CoroutineContext = MainScope().coroutineContext

    /** Banner refresh jobs by type key. */
    val refreshJob: MutableMap<String, Job> = HashMap()

    /** Pending show jobs by type key, at most one per key. */
    val pendingShows: MutableMap<String, Job?> = HashMap()

    private val cache = AdServiceFactory.cacheSupplier() as AdCache

    /** Next placement of each type group to load, so loads go round the placements in order. */
    private val nextPlacement = HashMap<String, Int>()

    /** Last auto-show time of each type, for refreshAds. */
    private val lastAutoShow = HashMap<AdType, Long>()

    private var activity: Activity? = null

    fun hasCachedAd(key: String): Boolean = cache.contains(key)

    fun clearCache(key: String) {
        cache.remove(key)
    }

    /** A load task puts its loaded ad here. */
    fun cacheAd(key: String, task: LoadTask) {
        cache.put(key, task, task.handler)
    }

    suspend fun showSplashAd(activity: Activity, showImmediately: Boolean): Any? =
        show(activity, AdType.SPLASH_AD, showImmediately) { splashLoadCoroutine(this) }

    suspend fun showBannerAd(activity: Activity, showImmediately: Boolean): Any? =
        show(activity, AdType.BANNER_AD, showImmediately) { LoadBannerCoroutine(this)() }

    suspend fun showInterstitialAd(activity: Activity, showImmediately: Boolean): Any? =
        show(activity, AdType.INTERSTITIAL_AD, showImmediately) { LoadInterstitialCoroutine(this)() }

    suspend fun showRewardVideoAd(activity: Activity, showImmediately: Boolean): Any? =
        show(activity, AdType.REWARD_VIDEO_AD, showImmediately) { rewardLoadCoroutine(this) }

    suspend fun showNativeTemplateInterstitialAd(activity: Activity, showImmediately: Boolean): Any? =
        show(activity, AdType.NATIVE_TEMPLATE_INTERS_AD, showImmediately) { nativeTemplateInterstitialLoadCoroutine(this) }

    suspend fun showNativeTemplateAd(activity: Activity, showImmediately: Boolean): Any? =
        show(activity, AdType.NATIVE_TEMPLATE_AD, showImmediately) { nativeTemplateLoadCoroutine(this) }

    suspend fun showNativeAd(activity: Activity, showImmediately: Boolean): Any? =
        show(activity, AdType.NATIVE_AD, showImmediately) { expressLoadCoroutine(this) }

    suspend fun showNativeInterstitialAd(activity: Activity, showImmediately: Boolean): Any? =
        show(activity, AdType.NATIVE_INTERS_AD, showImmediately) { nativeInterstitialLoadCoroutine(this) }

    /**
     * A cached ad is shown when showImmediately is true and kept otherwise. With nothing cached, a
     * show loads one and shows it once it is in; a preload (false) only loads it.
     */
    private suspend fun show(
        activity: Activity,
        type: AdType,
        showImmediately: Boolean,
        loadAndShow: suspend () -> Serializable?,
    ): Any? {
        this.activity = activity
        val key = type.typeName
        if (cache.contains(key)) {
            if (!showImmediately) return null
            val task = cache.take(key)?.ad as LoadTask? ?: return null
            return task.showLoaded(activity)
        }
        return if (showImmediately) loadAndShow() else LoadPlacementCoroutine(this, placementKeys.getValue(key), type)()
    }

    suspend fun takeAd(placementKey: String, typeKey: String): Serializable? =
        takeTypedAd(placementKey, typeKey, showAfterCache = true)

    /**
     * Starts the load of the next placement of the type and returns its id, or null when no
     * activity is known or the config has no placement of that type.
     */
    suspend fun takeTypedAd(placementKey: String, adType: String, showAfterCache: Boolean): Serializable? {
        val activity = activity ?: return null
        val placements = AdManager.getInstance().placements[adType]
        if (placements.isNullOrEmpty()) return null
        val index = (nextPlacement[placementKey + adType] ?: 0) % placements.size
        nextPlacement[placementKey + adType] = index + 1
        val adId = placements[index].placementId
        AdTypeDispatcher(this, activity, dispatchKinds.getValue(adType))
            .invoke(adId, adType, !showAfterCache, 0.0, RequestListener())
        return adId
    }

    /**
     * The container of a kind of ad in the activity's content, created at the first use: banners
     * and natives along the bottom (banners at the top with bannerOnTop), splashes over all.
     */
    fun getOrCreateContainer(activity: Activity, viewId: Int): FrameLayout? {
        activity.findViewById<FrameLayout>(viewId)?.let { return it }
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return null
        val container = FrameLayout(activity)
        container.id = viewId
        val params = if (viewId == R.id.splash_ad_container) {
            FrameLayout.LayoutParams(-1, -1)
        } else {
            FrameLayout.LayoutParams(-1, -2, if (viewId == R.id.banner_ad_container && AdController.instance.bannerOnTop) Gravity.TOP else Gravity.BOTTOM)
        }
        content.addView(container, params)
        return container
    }

    /**
     * Called every second by adRefreshLoop: each type BannerManager enables is shown again once its
     * interval ("s…adit", ms) has passed since its last auto show.
     */
    suspend fun refreshAds(activity: Activity) {
        val banners = adcontrol.BannerManager.instance
        val now = SystemClock.elapsedRealtime()
        for ((type, enabled) in banners.adTypeEnabled) {
            if (!enabled) continue
            val interval = banners.intervalOf(type)
            val last = lastAutoShow[type]
            if (interval < 0 || (last != null && now - last < interval)) continue
            lastAutoShow[type] = now
            when (type) {
                AdType.BANNER_AD -> showBannerAd(activity, true)
                AdType.INTERSTITIAL_AD -> showInterstitialAd(activity, true)
                AdType.NATIVE_AD -> showNativeAd(activity, true)
                AdType.NATIVE_INTERS_AD -> showNativeInterstitialAd(activity, true)
                AdType.NATIVE_TEMPLATE_AD -> showNativeTemplateAd(activity, true)
                AdType.NATIVE_TEMPLATE_INTERS_AD -> showNativeTemplateInterstitialAd(activity, true)
                AdType.REWARD_VIDEO_AD -> showRewardVideoAd(activity, true)
                else -> showSplashAd(activity, true)
            }
        }
    }

    /** The per-request listener of the loads this manager starts. */
    private class RequestListener : AdListener {
        override fun onAdShow() {}

        override fun onLoadCancelled() {}

        override fun onRelease() {}
    }

    companion object {
        @JvmField
        val defaultTag = "AdDisplayManager"

        @JvmStatic
        val INSTANCE: AdDisplayManager by lazy { AdServiceFactory.managerSupplier() as AdDisplayManager }

        /** AdTypeDispatcher's kind of each type key. */
        private val dispatchKinds = mapOf(
            "banner" to 0, "inters" to 1, "nativeTemplateInters" to 2, "nativeTemplate" to 3,
            "nativeInters" to 4, "native" to 5, "reward" to 6, "splash" to 7,
        )

        /** Placement key of each type key, as the take-ad coroutines pair them. */
        private val placementKeys = mapOf(
            "banner" to "p_banner", "inters" to "p_cp", "nativeInters" to "p_cp",
            "nativeTemplateInters" to "p_cp", "native" to "p_express", "nativeTemplate" to "p_express",
            "reward" to "p_video", "splash" to "p_kp",
        )
    }
}
