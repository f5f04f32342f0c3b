package app.ads2

import android.app.Activity
import android.widget.FrameLayout
import app.ads.launch.AdHolder
import app.ads.launch.AdType
import com.belnotra.ads.core.conf.AdChannelGameDTO
import com.leyun.cocosplayer.component.GameV2Activity
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The resident native ad: an express native ad kept over the game activity at the layout the
 * "residentNativeAd" control gives (AdController.scheduleResidentNativeAd). A sibling of
 * NativeAdManager over the express native types.
 */
class NativeAdLoader : AdManagerBase() {
    override val adType: AdType = AdType.P_NATIVE
    override val supportedAdTypes: Array<AdType>
        get() = arrayOf(AdType.NATIVE_AD_EX, AdType.NATIVE_VIDEO_AD_EX)

    /** Ads preloaded per activity, and the one the game placed per activity (apart from shown). */
    val holders = ConcurrentHashMap<Activity, AdHolder>()
    val gameAds = ConcurrentHashMap<Activity, AdHolder>()

    /** The game's last showNativeAdEx, until it has shown; closeNativeAdEx cancels it. */
    @Volatile
    var gameJob: Job? = null

    @Volatile
    var layoutParams: FrameLayout.LayoutParams? = null

    @Volatile
    var zIndex: Int = 0

    /** Shows the resident ad at the last layout given to launchLoad. */
    suspend fun show(activity: GameV2Activity) {
        showAd(this, activity, layoutParams, zIndex, 1f)
    }

    /** Preloads the express native ads of the pool for the activity. */
    suspend fun loadAd(activity: Activity?): Unit = suspendCoroutineUninterceptedOrReturn { cont ->
        if (cont is NativeLoadAdContinuation && cont.label and Int.MIN_VALUE != 0) {
            cont.label -= Int.MIN_VALUE
            return@suspendCoroutineUninterceptedOrReturn finishFramed<Unit>(cont.result)
        }
        val frame = NativeLoadAdContinuation(this, callerOf(cont))
        frame.savedLoader = this
        frame.savedActivity = activity
        runFramed(frame) { loadAds(activity) { holder -> holders[holder.activity] = holder } }
    }

    /** Loads the pool's express native ads for the activity and hands each to callback. */
    suspend fun loadAds(activity: Activity?, callback: ((AdHolder) -> Unit)?): Unit = suspendCoroutineUninterceptedOrReturn { cont ->
        if (cont is NativeLoadAdsContinuation && cont.label and Int.MIN_VALUE != 0) {
            cont.label -= Int.MIN_VALUE
            return@suspendCoroutineUninterceptedOrReturn finishFramed<Unit>(cont.result)
        }
        val frame = NativeLoadAdsContinuation(this, callerOf(cont))
        frame.savedLoader = this
        frame.savedActivity = activity
        frame.savedCallback = callback
        runFramed(frame) {
            val pool = availablePool(true) ?: return@runFramed
            withContext(Dispatchers.IO) {
                pool.loadAdsTask(callback!!, this@NativeAdLoader, activity!!, 0)
            }
        }
    }

    /** Builds the express native holder of one config on the main thread and loads it. */
    override suspend fun loadOne(activity: Activity, config: AdChannelGameDTO): Any? {
        val holder = withContext(Dispatchers.Main, scopeBlock<AdHolder>(NativeAdExHolderLoader(activity, this, config, null)))
        return holder.takeIf { withContext(Dispatchers.Main) { loadAdHolder(it) } }
    }

    private fun takePreloaded(activity: Activity): AdHolder? = holders.remove(activity)?.takeIf { it.api.isReady() }

    /** The game's own ad (showNativeAdEx) at the layout the game gives, kept in gameAds. */
    suspend fun showGameAd(activity: Activity, layoutParams: FrameLayout.LayoutParams, zIndex: Int) {
        showResident(activity, layoutParams, zIndex, 1f, gameAds)
    }

    private suspend fun showResident(
        activity: Activity, layoutParams: FrameLayout.LayoutParams?, zIndex: Int, alpha: Float, slots: MutableMap<Activity, AdHolder> = shown
    ) {
        val pool = availablePool(true) ?: return
        withContext(Dispatchers.Main) { showAdInMain(activity, pool, takePreloaded(activity), layoutParams, zIndex, alpha, slots) }
    }

    companion object {
        @JvmStatic
        val instance: Lazy<NativeAdLoader> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { NativeAdLoader() }

        /** Takes a channel list as the pools and preloads (the body of NativeListLoadCoroutine). */
        @JvmStatic
        fun loadAdList(loader: NativeAdLoader, activity: Activity, list: List<*>) {
            loader.loadAdList(activity, list)
            loader.launch { loader.loadAd(activity) }
        }

        /** Shows the resident ad over the activity at layoutParams; the old one is destroyed. */
        @JvmStatic
        suspend fun showAd(loader: NativeAdLoader, activity: Activity?, layoutParams: FrameLayout.LayoutParams?, zIndex: Int, alpha: Float): Unit =
            suspendCoroutineUninterceptedOrReturn { cont ->
                if (cont is NativeAdShowContinuation && cont.label and Int.MIN_VALUE != 0) {
                    cont.label -= Int.MIN_VALUE
                    return@suspendCoroutineUninterceptedOrReturn finishFramed<Unit>(cont.result)
                }
                val frame = NativeAdShowContinuation(loader, callerOf(cont))
                frame.savedLoader = loader
                frame.savedActivity = activity
                frame.savedLayoutParams = layoutParams
                frame.savedZIndex = zIndex
                frame.savedAlpha = alpha
                runFramed(frame) { loader.showResident(activity!!, layoutParams, zIndex, alpha) }
            }

        /** Starts the resident ad for a game activity at layoutParams (DeferredAction kind 0). */
        @JvmStatic
        fun launchLoad(loader: NativeAdLoader, activity: Activity, layoutParams: FrameLayout.LayoutParams, zIndex: Int) {
            loader.layoutParams = layoutParams
            loader.zIndex = zIndex
            loader.launch(block = ShowAdCoroutine(loader, activity as GameV2Activity))
        }
    }
}
