package app.ads2

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import app.ads.launch.AdController
import app.ads.launch.AdType
import app.ads.launch.BannerHolder
import app.util.LayoutUtils
import com.belnotra.ads.core.conf.AdChannelGameDTO
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * The banner channel: one banner per activity, in a container along the bottom (or the top) of the
 * activity.
 * A load picks a banner config from the pool and loads it; a loaded one takes the old banner's
 * place and is shown.
 */
class BannerAdManager : AdManagerBase() {
    override val adType: AdType = AdType.P_BANNER
    override val supportedAdTypes: Array<AdType>
        get() = arrayOf(AdType.BANNER_AD)

    @JvmField
    val holderMap = ConcurrentHashMap<Activity, BannerHolder>()

    /** When the last banner load was asked for. */
    val lastRequest = AtomicLong(0L)

    /** Loads a banner into the activity's container in place of the one there. */
    suspend fun loadBanner(activity: Activity?): Unit = suspendCoroutineUninterceptedOrReturn { cont ->
        if (cont is ChannelFetchContinuation && cont.label and Int.MIN_VALUE != 0) {
            cont.label -= Int.MIN_VALUE
            return@suspendCoroutineUninterceptedOrReturn finishFramed<Unit>(cont.result)
        }
        val frame = ChannelFetchContinuation(this, callerOf(cont))
        frame.savedManager = this
        frame.savedActivity = activity
        runFramed(frame) { fetchInto(activity!!) }
    }

    private suspend fun fetchInto(activity: Activity) {
        lastRequest.set(System.currentTimeMillis())
        val pool = availablePool(true) ?: return
        val config = pool.pickEntry() as? AdChannelGameDTO ?: return
        val holder = withContext(Dispatchers.Main, scopeBlock<BannerHolder>(BannerLoader(activity, this, config, null)))
        val loaded = withContext(Dispatchers.Main) {
            suspendCancellableCoroutine { cont ->
                holder.holder.adModel.listener.value = InterstitialLoadCallback(cont)
                holder.startLoad()
            }
        }
        if (!loaded) return
        withContext(Dispatchers.Main) {
            clear(activity)
            val container = getContainer(activity)
            container.visibility = View.VISIBLE
            holderMap[activity] = holder
            lastShowTime.set(System.currentTimeMillis())
            holder.show(container)
        }
    }

    /** Destroys the banners, empties the map and hides the activity's container. */
    suspend fun clear(activity: Activity) {
        withContext(Dispatchers.Main, scopeBlock<Unit>(ChannelClearCoroutine(this, activity, null)))
    }

    companion object {
        private const val CONTAINER_TAG = "ad_banner_channel"

        @JvmStatic
        val instance: BannerAdManager by lazy { BannerAdManager() }

        /** The activity's banner container, added along the bottom (the top with bannerOnTop) on first use. */
        @JvmStatic
        fun getContainer(activity: Activity): FrameLayout = LayoutUtils.findOrAddContainer(activity, CONTAINER_TAG, FrameLayout.LayoutParams(
            -1, -2, (if (AdController.instance.bannerOnTop) Gravity.TOP else Gravity.BOTTOM) or Gravity.CENTER_HORIZONTAL))!!

        /** Takes a channel list as the pools and loads a banner (the body of ChannelListLoadCoroutine). */
        @JvmStatic
        fun loadAdList(manager: BannerAdManager, activity: Activity, list: List<*>) {
            manager.loadAdList(activity, list)
            manager.launch { manager.loadBanner(activity) }
        }
    }
}
