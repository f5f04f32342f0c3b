/*
 * Shows, loads and auto-shows interstitial ads. tryShow rejects a call that comes within the
 * "siit" interval (1000 ms by default) of lastShowTime, which showSlot stamps. It takes adPool,
 * or, after awaitReady, backupPool, and then posts MainShowTask on the main thread. loadAndShow
 * draws only on adPool and runs IoShowTask on the IO dispatcher. showCount drives the "ssadiiad"
 * extra-ad rule, and autoShowInterval stores the "ariit" setting once it has been read.
 */
package app.ads2

import android.app.Activity
import app.ads.launch.Ad
import app.ads.launch.AdController
import app.ads.launch.AdType
import app.ads.launch.InterstitialSlot
import com.belnotra.ads.core.conf.AdChannelGameDTO
import com.belnotra.ads.manager.AdConfigManager
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 插屏广告管理器
 *
 * 负责插屏广告的预加载、加载和展示管理
 */
class InterstitialManager : AdManagerBase() {

    companion object {
        /**
         * A single instance is created lazily under a lock on first access.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { InterstitialManager() }

        /** Takes a channel list as the pools (the body of InterstitialListLoadCoroutine). */
        @JvmStatic
        fun loadAdList(manager: InterstitialManager, activity: Activity, list: List<*>) = manager.loadAdList(activity, list)
    }

    val requestMap = ConcurrentHashMap<Any, Any>()
    override val adType: AdType = AdType.P_INTERS
    override val supportedAdTypes: Array<AdType>
        get() = arrayOf(
            AdType.INTERSTITIAL_AD,
            AdType.INTERSTITIAL_VIDEO_AD,
            AdType.NATIVE_INTERS_AD,
            AdType.NATIVE_INTERS_VIDEO_AD,
            AdType.NATIVE_TEMPLATE_INTERS_AD
        )

    var interstitialJob: Job? = null
    var refreshJob: Job? = null
    var showCount = 0
    /**
     * Set to true only when startAutoShow launches IntervalShowTask.
     */
    val autoShowRunning = AtomicBoolean(false)

    // -1 表示尚未读取自动展示间隔配置
    val autoShowInterval by lazy { AtomicLong(-1L) }

    suspend fun tryShow(activity: Activity, requestedType: AdType?, callback: AdShowCallback?) {
        val minInterval = AdConfigManager.instance.getLong("siit", 1000L)
        // Example: a show 400 ms ago with the default 1000 ms gap fails at once.
        if (System.currentTimeMillis() - lastShowTime.get() < minInterval) {
            callback?.onFailed()
            return
        }
        if (!AdConfigManager.instance.isIntersEnabled()) {
            callback?.onFailed()
            return
        }
        prepare()
        var holder = adPool.takeIf { it.items.size > 0 }
        if (holder == null) {
            awaitReady(true)
            // backupPool is used only when adPool is still empty after waiting.
            holder = if (adPool.items.size == 0) {
                backupPool?.takeIf { it.items.size > 0 }
            } else {
                adPool
            }
            if (holder == null) {
                callback?.onFailed()
                return
            }
        }
        if (requestedType != null && !supportedAdTypes.contains(requestedType)) {
            requestedType.toString()
            callback?.onFailed()
            return
        }
        // The count rises only for calls that passed every check above, so rejected attempts do
        // not advance the extra-ad cycle.
        showCount++
        val configManager = AdConfigManager.instance
        // 配置值形如 "a+b"，两项均为非负整数；解析失败时取 [-1, 0]
        val config = runCatching {
            // Example: "3+2" gives [3, 2]. "3" or "-1+2" leaves one item after filtering, so the
            // !! throws and the fallback [-1, 0] is used.
            configManager.getControl("ssadiiad")?.value
                ?.split("+")
                ?.map { it.toInt() }
                ?.filter { it >= 0 }
                ?.takeIf { it.size == 2 }
                ?.toIntArray()!!
        }.getOrElse { intArrayOf(-1, 0) }
        val every = config[0]
        val count = config[1]
        // With [3, 2], shows 3, 6, 9 and so on each request 2 extra ads. Values of every or count
        // at or below zero turn this off.
        if (every > 0 && showCount % every == 0 && count > 0) {
            AdController.instance.showExtraAd(activity, count, true)
        }
        withContext(Dispatchers.Main, MainShowTask(this, holder, requestedType, null, activity, callback))
    }

    /**
     * If the continuation is this method's own frame with the high bit of label set, the bit is
     * cleared and the stored result is finished instead of starting again.
     */
    override suspend fun showAd(activity: Activity?): Unit = suspendCoroutineUninterceptedOrReturn { cont ->
        if (cont is InterstitialShowAdContinuation && cont.label and Int.MIN_VALUE != 0) {
            cont.label -= Int.MIN_VALUE
            return@suspendCoroutineUninterceptedOrReturn finishFramed<Unit>(cont.result)
        }
        val frame = InterstitialShowAdContinuation(this, callerOf(cont))
        frame.savedManager = this
        frame.savedActivity = activity
        runFramed(frame) {
        // Delegates to loadAndShow with reload false and a callback that does nothing.
        loadAndShow(activity, false) {}
        }
    }

    /** Load-and-show with InterstitialLoadAndShowContinuation as its state object. */
    suspend fun loadAndShow(activity: Activity?, reload: Boolean, onResult: ((Boolean) -> Unit)?): Unit =
        suspendCoroutineUninterceptedOrReturn { cont ->
            if (cont is InterstitialLoadAndShowContinuation && cont.label and Int.MIN_VALUE != 0) {
                cont.label -= Int.MIN_VALUE
                return@suspendCoroutineUninterceptedOrReturn finishFramed<Unit>(cont.result)
            }
            val frame = InterstitialLoadAndShowContinuation(this, callerOf(cont))
            frame.savedManager = this
            frame.savedActivity = activity
            frame.savedReload = reload
            frame.savedOnResult = onResult
            // The activity and callback are asserted non-null here.
            runFramed(frame) { loadAndShowNow(activity!!, reload, onResult!!) }
        }

    /**
     * 加载并展示广告
     *
     * @param activity 当前Activity
     * @param reload 是否重新加载
     * @param onResult 结果回调
     */
    private suspend fun loadAndShowNow(
        activity: Activity,
        reload: Boolean,
        onResult: (Boolean) -> Unit
    ) {
        // limit and reload are passed on unchanged to IoShowTask.
        val limit = AdConfigManager.instance.getIntersLimit()
        val canShow = AdConfigManager.instance.isEnabled("intersPLS")
        // Unlike tryShow, this never uses backupPool. The early returns answer false.
        if (!canShow) {
            return onResult(false)
        }
        prepare()
        var holder = adPool.takeIf { it.items.size > 0 }
        if (holder == null) {
            awaitReady(true)
            if (adPool.items.size == 0) {
                return onResult(false)
            }
            holder = adPool
        }
        withContext(Dispatchers.IO, IoShowTask(holder, onResult, this, activity, limit, reload))
    }

    fun startAutoShow(activity: Activity) {
        // The previous interval job is cancelled and the flag is cleared before either branch
        // runs.
        interstitialJob?.cancel()
        autoShowRunning.set(false)
        // Once an interval has been stored, later calls go straight to IntervalShowTask. If
        // "ariit" yields -1, the next call reads it again.
        if (autoShowInterval.get() != -1L) {
            autoShowRunning.set(true)
            interstitialJob = launch(block = IntervalShowTask(this, activity))
            return
        }
        val interval = AdConfigManager.instance.getLong("ariit", -1L)
        autoShowInterval.set(interval)
        refreshJob?.cancel()
        refreshJob = null
        // The first call starts RefreshLoopTask instead of the interval loop.
        refreshJob = launch(block = RefreshLoopTask(this, activity))
    }

    /** Builds the interstitial of one config on the main thread and loads it. */
    override suspend fun loadOne(activity: Activity, config: AdChannelGameDTO): Any? {
        // The slot is built on the main thread.
        val slot = withContext(Dispatchers.Main, scopeBlock<InterstitialSlot>(InterstitialLoadCoroutine(activity, this, config, null)))
        // The slot is returned only when loadInterstitialAd reports success; otherwise the result
        // is null.
        return slot.takeIf { loadInterstitialAd(it) }
    }

    /** Shows a loaded interstitial; the callback hears onAdShown when the ad reports its show. */
    fun showSlot(slot: InterstitialSlot, callback: AdShowCallback?) {
        // Assigning value replaces whatever listener the model held before.
        slot.ad.adModel?.listener?.value = object : InterstitialEventListener() {
            override fun onAdShowed(ad: Ad) {
                super.onAdShowed(ad)
                callback?.onAdShown()
            }
        }
        // The time is stamped before show(), and this is the value tryShow's minimum-gap check
        // compares against.
        lastShowTime.set(System.currentTimeMillis())
        slot.show()
    }
}
