package app.ads2

import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout
import ads.image.AdContext
import ads.image.FlowItem
import ads.image.FlowList
import app.ads.launch.AdHolder
import app.ads.launch.AdType
import app.util.LayoutUtils
import com.belnotra.ads.core.conf.AdChannelGameDTO
import com.belnotra.ads.manager.AdWeightUtils
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext

/**
 * Base of the per-format managers. adPool holds the channel configs of supportedAdTypes, weighted
 * by their config weight; backupPool those of the manager's own adType (P_INTERS, P_NATIVE,
 * P_VIDEO). The pools come from the channel list handed to loadAdList, else from the ad config.
 * Ads are built from a picked config (buildParams), loaded, and shown on the main thread.
 */
abstract class AdManagerBase : CoroutineScope {
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Default

    abstract val adType: AdType
    abstract val supportedAdTypes: Array<AdType>

    val lastShowTime = AtomicLong(0L)
    val lastLoadTime = AtomicLong(0L)

    @Volatile
    var adPool = FlowList()

    @Volatile
    var backupPool: FlowList? = null

    /** The native ad showAdInMain placed over each activity. */
    val shown = ConcurrentHashMap<Activity, AdHolder>()

    /** The channel list the pools were last built from. */
    @Volatile
    private var poolSource: List<AdChannelGameDTO>? = null

    /** Main slot of the interstitial manager: load and show. */
    open suspend fun showAd(activity: Activity?) {}

    /** Main slot of the native manager: preload native ads. */
    open suspend fun loadNativeAd(activity: Activity?) {}

    /** Main slot of the reward manager: preload reward videos. */
    open suspend fun preload(activity: Activity?) {}

    /** Builds the pools from a channel list (the server's list handed over at start). */
    fun loadAdList(activity: Activity, list: List<*>) {
        buildPools(typed(list.filterIsInstance<AdChannelGameDTO>()))
    }

    /** Rebuilds the pools when the ad config's channel list is no longer the one they came from. */
    suspend fun prepare() {
        val channels = typed(null)
        if (channels.isNotEmpty() && channels.map { it.second } != poolSource) buildPools(channels)
    }

    /** Makes the pools ready: rebuilds them from the ad config (force: even when unchanged). */
    suspend fun awaitReady(force: Boolean) {
        if (force || adPool.items.isEmpty()) buildPools(typed(null))
    }

    /**
     * The pool to take an ad from: adPool when it has configs; else, after awaitReady(force), adPool
     * again or backupPool when that has configs; null when there is none.
     */
    suspend fun availablePool(force: Boolean): FlowList? = suspendCoroutineUninterceptedOrReturn { cont ->
        if (cont is AvailablePoolContinuation && cont.label and Int.MIN_VALUE != 0) {
            cont.label -= Int.MIN_VALUE
            return@suspendCoroutineUninterceptedOrReturn finishFramed<FlowList?>(cont.result)
        }
        val frame = AvailablePoolContinuation(this, callerOf(cont))
        frame.savedManager = this
        frame.savedForce = force
        runFramed(frame) {
            (adPool.takeIf { it.items.size > 0 } ?: run {
                awaitReady(force)
                adPool.takeIf { it.items.size > 0 } ?: backupPool?.takeIf { it.items.size > 0 }
            }).also { frame.savedPool = it }
        }
    }

    /** The channels of this manager's types with their type: those of list, or of the ad config. */
    private fun typed(list: List<AdChannelGameDTO>?): List<Pair<AdType, AdChannelGameDTO>> =
        list?.mapNotNull { config -> typeOf(config)?.let { it to config } }
            ?: (supportedAdTypes + adType).flatMap { type -> AdWeightUtils.getManager().filterAdsByType(type).map { type to it } }

    private fun buildPools(channels: List<Pair<AdType, AdChannelGameDTO>>) {
        poolSource = channels.map { it.second }
        adPool = poolOf(channels.filter { it.first in supportedAdTypes })
        backupPool = poolOf(channels.filter { it.first == adType }).takeIf { it.items.isNotEmpty() }
    }

    private fun poolOf(channels: List<Pair<AdType, AdChannelGameDTO>>): FlowList =
        FlowList(ArrayList(channels.map { FlowItem(it.second.weight, it.second) }))

    /** The type whose label the channel's adType is. */
    fun typeOf(config: AdChannelGameDTO): AdType? = AdType.fromValue(config.adType, null)

    /** The request parameters of one channel config. */
    fun buildParams(config: AdChannelGameDTO): AdContext {
        val params = AdContext()
        params.put("adType", typeOf(config) ?: adType)
        params.put("ad_placement_id", config.id ?: "")
        params.put("adMj", config.misjudge != 0)
        return params
    }

    /**
     * Tries the pool's configs in weighted order (each at most once) until one loads; requestedType
     * limits them to one type. The loaded ad, or null.
     */
    suspend fun loadFrom(activity: Activity, pool: FlowList, requestedType: AdType? = null): Any? {
        for (config in pool.distinctConfigs()) {
            if (requestedType != null && typeOf(config) != requestedType) continue
            lastLoadTime.set(System.currentTimeMillis())
            val loaded = loadOne(activity, config)
            if (loaded != null) return loaded
        }
        return null
    }

    /** Builds and loads the ad of one config; null when the format has none or the load fails. */
    open suspend fun loadOne(activity: Activity, config: AdChannelGameDTO): Any? = null

    /**
     * Places a native ad over the activity: result (a loaded AdHolder) or else the first config of
     * the pool that loads, in this manager's container at layoutParams with zIndex and alpha. It is
     * kept in slots (shown) for the activity; the ad it replaces there is destroyed. The holder
     * shown, or null.
     */
    suspend fun showAdInMain(
        activity: Activity, pool: FlowList, result: Any?, layoutParams: FrameLayout.LayoutParams?, zIndex: Int, alpha: Float,
        slots: MutableMap<Activity, AdHolder> = shown
    ): AdHolder? {
        val holder = result as? AdHolder ?: loadFrom(activity, pool) as? AdHolder ?: return null
        val container = LayoutUtils.findOrAddContainer(activity, this, FrameLayout.LayoutParams(-1, -2)) ?: return null
        container.removeAllViews()
        container.layoutParams = layoutParams ?: FrameLayout.LayoutParams(-1, -2)
        container.translationZ = zIndex.toFloat()
        container.alpha = alpha
        lastShowTime.set(System.currentTimeMillis())
        holder.show(container)
        slots.put(activity, holder)?.takeIf { it !== holder }?.destroy()
        return holder
    }

    /** Takes the ads showAdInMain placed in the activity off the screen. */
    fun clearContainer(activity: Activity) {
        activity.findViewById<ViewGroup>(android.R.id.content)?.findViewWithTag<ViewGroup>(this)?.removeAllViews()
    }

    /** Destroys a holder that is done with, on the main thread. */
    suspend fun destroyHolder(holder: AdHolder) {
        withContext(Dispatchers.Main, scopeBlock<Unit>(AdCacheCleanCoroutine(holder, null)))
    }
}
