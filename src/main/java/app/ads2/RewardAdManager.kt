/*
 * Manages reward videos per activity. Preloading fills loadedAds through a RewardAdPreloadLoop.
 * Showing takes a ready preloaded slot, or else loads one from the pool, and then records it in
 * currentAds. Shows are spaced by the "srit" interval, measured from lastShowTime. A shown video
 * pauses a running interstitial auto show for five seconds. preload and preloadInternal keep their
 * arguments in continuation frames and pass the work to preloadNow, which starts the loop on the
 * IO dispatcher.
 */
package app.ads2

import android.app.Activity
import app.ads.launch.AdShowListener
import app.ads.launch.AdSlot
import app.ads.launch.AdType
import app.ads2.listener.AdEventListener
import ads.image.FlowList
import com.belnotra.ads.core.conf.AdChannelGameDTO
import com.belnotra.ads.manager.AdWeightUtils
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RewardAdManager : AdManagerBase() {


    companion object {
        /**
         * This is a Lazy, so callers reach the manager through instance.value. SYNCHRONIZED builds
         * it once even when several threads ask first.
         */
        val instance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { RewardAdManager() }

        /** Takes a channel list as the pools and preloads (the body of RewardListLoadCoroutine). */
        @JvmStatic
        fun loadAdList(manager: RewardAdManager, activity: Activity, list: List<*>) {
            manager.loadAdList(activity, list)
            // The list is taken in before the launch. The preload then runs in the manager's own
            // scope, so the caller does not wait for it.
            manager.launch { manager.preload(activity) }
        }
    }

    override val adType: AdType = AdType.P_VIDEO

    // 已加载但未显示的广告
    val loadedAds = ConcurrentHashMap<Activity, MutableList<AdSlot>>()
    // 是否正在加载中
    val loading = AtomicBoolean(false)
    // 各 Activity 当前展示的广告
    val currentAds = ConcurrentHashMap<Activity, AdSlot>()

    override val supportedAdTypes: Array<AdType> get() = arrayOf(AdType.REWARD_VIDEO_AD)

    override suspend fun preload(activity: Activity?): Unit = suspendCoroutineUninterceptedOrReturn { cont ->
        if (cont is RewardFetchContinuation && cont.label and Int.MIN_VALUE != 0) {
            // This path is reached only for a RewardFetchContinuation whose label has the sign bit
            // set. Clearing the bit and passing cont.result to finishFramed ends the call.
            cont.label -= Int.MIN_VALUE
            return@suspendCoroutineUninterceptedOrReturn finishFramed<Unit>(cont.result)
        }
        // Otherwise a new frame records the manager and activity. runFramed then runs
        // preloadInternal without autoStop and with AdFilters.accept as the filter.
        val frame = RewardFetchContinuation(this, callerOf(cont))
        frame.savedManager = this
        frame.savedActivity = activity
        runFramed(frame) {
        preloadInternal(activity, false, AdFilters.accept)
        }
    }

    /** The reward preload with RewardPreloadInternalContinuation as its state object. */
    suspend fun preloadInternal(hostActivity: Activity?, autoStop: Boolean, filter: ((Any) -> Boolean)?): Unit =
        suspendCoroutineUninterceptedOrReturn { cont ->
            if (cont is RewardPreloadInternalContinuation && cont.label and Int.MIN_VALUE != 0) {
                // This is the same result path as in preload, here keyed on a
                // RewardPreloadInternalContinuation.
                cont.label -= Int.MIN_VALUE
                return@suspendCoroutineUninterceptedOrReturn finishFramed<Unit>(cont.result)
            }
            val frame = RewardPreloadInternalContinuation(this, callerOf(cont))
            frame.savedManager = this
            frame.savedActivity = hostActivity
            frame.savedAutoStop = autoStop
            frame.savedFilter = filter
            // hostActivity and filter must be non-null here, because the !! throws
            // NullPointerException before preloadNow runs.
            runFramed(frame) { preloadNow(hostActivity!!, autoStop, filter!!) }
        }

    suspend fun show(activity: Activity, listener: AdShowListener?) {
        // The interval is in milliseconds and defaults to 1000. For example, with a last show at
        // 10000 and the time now 10500, the difference is 500, which is less than 1000, so the
        // listener hears onAdUnavailable.
        val interval = AdWeightUtils.instance().getLong("srit", 1000L)
        // 距上次展示未满间隔时直接回调
        if (System.currentTimeMillis() - lastShowTime.get() < interval) {
            listener?.onAdUnavailable()
            return
        }
        prepare()
        // When adPool is empty, the call waits in awaitReady(true) and checks again. backupPool is
        // used only if adPool is still empty, and only if backupPool has items.
        val adItems = adPool.takeIf { it.items.size > 0 } ?: run {
            awaitReady(true)
            if (adPool.items.size == 0) {
                // 主列表为空时改用备用列表
                backupPool?.takeIf { it.items.size > 0 } ?: run {
                    listener?.onAdUnavailable()
                    return
                }
            } else {
                adPool
            }
        }
        // showFrom runs on the main thread, including any load it has to make.
        withContext(Dispatchers.Main) {
            showFrom(activity, adItems, listener)
        }
    }

    private suspend fun preloadNow(
        hostActivity: Activity,
        autoStop: Boolean,
        filter: (Any) -> Boolean
    ) {
        val mode = AdWeightUtils.instance().rewardLoadMode()
        // The mode is read first. With the "rewardPLS" switch off, the preload ends without
        // loading anything.
        if (!AdWeightUtils.instance().isEnabled("rewardPLS")) return
        prepare()
        val adItems = adPool.takeIf { it.items.size > 0 } ?: run {
            awaitReady(true)
            // Unlike show, an adPool that is still empty after awaitReady ends the preload;
            // backupPool is never tried.
            if (adPool.items.size == 0) return
            adPool
        }
        withContext(Dispatchers.IO) {
            // The loop runs on IO, and it switches to Main itself for each build and load.
            RewardAdPreloadLoop(adItems, filter, this@RewardAdManager, hostActivity, mode, autoStop).run()
        }
    }

    /**
     * Shows a reward video: one already loaded for the activity, else the first config of items that
     * loads. Without one the listener hears onAdUnavailable. A listener that is an AdEventListener
     * (a RewardEventListener) hears the video's events.
     */
    private suspend fun showFrom(activity: Activity, items: FlowList, listener: AdShowListener?) {
        // A preloaded ready slot comes first. loadFrom is reached only when none is ready, and a
        // result that is not an AdSlot counts as unavailable.
        val slot = takePreloaded(activity) ?: loadFrom(activity, items) as? AdSlot
        if (slot == null) {
            listener?.onAdUnavailable()
            return
        }
        (listener as? AdEventListener)?.let { slot.ad.adModel?.listener?.value = it }
        // The time is stored before show, so a second call within the srit interval is refused no
        // matter how this show goes.
        lastShowTime.set(System.currentTimeMillis())
        slot.show()
        onShown(activity, slot)
    }

    /** Builds the reward video of one config and loads it. */
    override suspend fun loadOne(activity: Activity, config: AdChannelGameDTO): Any? =
        loadRewardVideo(activity, this, config).takeIf { loadRewardAd(it) }

    /**
     * The video shown becomes the activity's current ad; a running interstitial auto show pauses
     * for it and starts again 5 s later.
     */
    private fun onShown(activity: Activity, slot: AdSlot) {
        // Setting this keeps RewardAdPreloadLoop from reloading this placement for the activity.
        currentAds[activity] = slot
        val interstitials = InterstitialManager.instance
        if (interstitials.autoShowRunning.get()) {
            // The running job is cancelled, and a new one waits 5000 ms before startAutoShow.
            // autoShowRunning itself is not changed here.
            interstitials.interstitialJob?.cancel()
            interstitials.launch { DelayedAutoShowCoroutine(interstitials, activity).run() }
        }
    }

    /** A loaded reward video of the activity that is still ready, taken out of loadedAds. */
    private fun takePreloaded(activity: Activity): AdSlot? {
        // An activity that has no list yet has nothing preloaded.
        val list = loadedAds[activity] ?: return null
        // RewardAdPreloadLoop creates this list with Collections.synchronizedList, which locks on
        // itself. This block therefore makes the find and the remove one step against the loop's
        // add.
        synchronized(list) {
            // Slots that are not ready stay in the list; only the first ready slot is taken out.
            val slot = list.firstOrNull { it.ad.checkReady() } ?: return null
            list.remove(slot)
            return slot
        }
    }
}
