/*
 * Singleton that preloads native ads into pools and later shows one in a game activity. Loading
 * runs loadNativeAd → loadAdsInternal → loadAdsNow, which checks the error count, the expressPLS
 * switch and both expiry checks before handing the pool to loadAdsTask on the IO dispatcher.
 * Display runs startNativeLoop → the companion showAdWhenReady → the private showAdWhenReady,
 * which also enforces the load interval and can fall back to backupPool before calling
 * showAdInMain on the main thread. The public suspend entry points keep their arguments in
 * continuation frames so they survive suspension, and loadJob is the shared handle that display
 * start and teardown cancel.
 */
package app.ads2

import android.app.Activity
import android.widget.FrameLayout
import app.ads.launch.AdHolder
import app.ads.launch.AdType
import com.leyun.cocosplayer.component.GameV2Activity
import com.belnotra.ads.core.conf.AdChannelGameDTO
import com.belnotra.ads.manager.AdWeightUtils
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NativeAdManager : AdManagerBase() {
    val nativeType: AdType = AdType.P_NATIVE // 原生广告类型
    val holders = ConcurrentHashMap<Activity, AdHolder>() // 线程安全的 Map，用于存储 Activity 和对应的广告持有者的映射
    /**
     * Handle of the current display job, replaced by startNativeLoop and cancelled by
     * cancelAndDestroyHolder.
     */
    var loadJob: Job? = null  // 声明一个 Job 对象，用于管理加载任务

    companion object {
        // 单例
        val instance by lazy { NativeAdManager() }

        /** Takes a channel list as the pools and preloads (the body of NativeManagerListLoadCoroutine). */
        @JvmStatic
        fun loadAdList(manager: NativeAdManager, activity: Activity, list: List<*>) {
            // Hands the list to the manager first, then launches the preload in the manager's own
            // scope without waiting for it.
            manager.loadAdList(activity, list)
            manager.launch { manager.loadNativeAd(activity) }
        }

        /** The display step for a game activity (the state object NativeManagerShowContinuation's). */
        @JvmStatic
        suspend fun showAdWhenReady(manager: NativeAdManager, activity: Activity?, layoutParams: FrameLayout.LayoutParams?, zIndex: Int, alpha: Float): Unit =
            suspendCoroutineUninterceptedOrReturn { cont ->
                if (cont is NativeManagerShowContinuation && cont.label and Int.MIN_VALUE != 0) {
                    // A frame of this type with the sign bit set in label is a resumption: the bit
                    // is cleared and the stored result is finished instead of starting over.
                    cont.label -= Int.MIN_VALUE
                    return@suspendCoroutineUninterceptedOrReturn finishFramed<Unit>(cont.result)
                }
                // Otherwise a new frame links to the caller and saves every argument so it can be
                // read back after suspension.
                val frame = NativeManagerShowContinuation(manager, callerOf(cont))
                frame.savedManager = manager
                frame.savedActivity = activity
                frame.savedLayoutParams = layoutParams
                frame.savedZIndex = zIndex
                frame.savedAlpha = alpha
                // The cast throws if activity is null or not a GameV2Activity.
                runFramed(frame) { manager.showAdWhenReady(activity as GameV2Activity, layoutParams, zIndex, alpha) }
            }
    }

    /**
     * 取消当前加载任务，并在主线程中清理 Activity 对应的广告持有者。
     *
     * @param activity 当前活动的 Activity 对象
     */
    private suspend fun cancelAndDestroyHolder(activity: Activity) {
        // 取消之前正在执行的加载操作（如果有）
        loadJob?.cancel()

        // 查找对应的广告持有者
        val holder = holders[activity]

        if (holder != null) {
            // 将清理任务放到主线程中执行
            withContext(Dispatchers.Main) { destroyHolder(holder) }
        }
    }

    /**
     * 获取与当前对象关联的广告类型。
     */
    override val adType: AdType get() {
        return nativeType // 返回原生广告类型
    }

    /**
     * 获取支持的广告类型数组
     * @return 包含普通原生广告、视频原生广告、模板广告的数组
     */
    override val supportedAdTypes: Array<AdType> get() {
        return arrayOf(
            AdType.NATIVE_AD,
            AdType.NATIVE_VIDEO_AD,
            AdType.NATIVE_TEMPLATE_AD
        )
    }

    /**
     * 异步加载原生广告
     */
    override suspend fun loadNativeAd(activity: Activity?): Unit = suspendCoroutineUninterceptedOrReturn { cont ->
        if (cont is NativeManagerFetchContinuation && cont.label and Int.MIN_VALUE != 0) {
            cont.label -= Int.MIN_VALUE
            return@suspendCoroutineUninterceptedOrReturn finishFramed<Unit>(cont.result)
        }
        val frame = NativeManagerFetchContinuation(this, callerOf(cont))
        frame.savedManager = this
        frame.savedActivity = activity
        runFramed(frame) {
        // Always passes the shared NativeLoadCallbacks.loadCallback as the per-holder callback.
        loadAdsInternal(activity, NativeLoadCallbacks.loadCallback)
        }
    }

    /** The native preload with NativeManagerLoadContinuation as its state object. */
    suspend fun loadAdsInternal(activity: Activity?, callback: ((AdHolder) -> Unit)?): Unit = suspendCoroutineUninterceptedOrReturn { cont ->
        if (cont is NativeManagerLoadContinuation && cont.label and Int.MIN_VALUE != 0) {
            cont.label -= Int.MIN_VALUE
            return@suspendCoroutineUninterceptedOrReturn finishFramed<Unit>(cont.result)
        }
        val frame = NativeManagerLoadContinuation(this, callerOf(cont))
        frame.savedManager = this
        frame.savedActivity = activity
        frame.savedCallback = callback
        // Both activity and callback must be non-null here; the !! throws otherwise.
        runFramed(frame) { loadAdsNow(activity!!, callback!!) }
    }

    /**
     * 开始原生广告展示，启动一个协程异步执行
     */
    fun startNativeLoop(activity: GameV2Activity, layoutParams: FrameLayout.LayoutParams?, zIndex: Int, alpha: Float) {
        // Cancelling first means a repeated call replaces the running display job rather than
        // adding a second one.
        loadJob?.cancel()  // 如果已经有一个 loadJob 正在运行，先取消它
        loadJob = launch {
            // 检查条件并展示广告
            showAdWhenReady(this@NativeAdManager, activity, layoutParams, zIndex, alpha)
        }
    }

    /**
     * 条件满足时在主线程展示广告
     */
    private suspend fun showAdWhenReady(activity: GameV2Activity, layoutParams: FrameLayout.LayoutParams?, zIndex: Int, alpha: Float) {
        // Continues only when both isNetworkExpired and isSplashExpired return true.
        if (!AdWeightUtils.manager.isNetworkExpired() || !AdWeightUtils.manager.isSplashExpired()) return

        // 检查距上次加载是否已超过间隔
        val interval = AdWeightUtils.manager.intervalMillis
        // Example: with an interval of 30000 ms and the last load 10000 ms ago, 10000 < 30000, so
        // nothing is shown.
        if (System.currentTimeMillis() - lastLoadTime.get() < interval) {
            return
        }

        prepare()

        // 优先使用当前广告池，为空时等待加载后再取，仍为空则使用备用广告池
        val pool = adPool.takeIf { it.items.size > 0 } ?: run {
            awaitReady(true)
            if (adPool.items.size == 0) {
                // After waiting, a still-empty main pool falls back to backupPool, and an empty or
                // missing backup ends the call without showing.
                backupPool?.takeIf { it.items.size > 0 } ?: return
            } else {
                adPool
            }
        }

        // 切到主线程处理
        withContext(Dispatchers.Main) {
            showAdInMain(activity, pool, result=null, layoutParams, zIndex, alpha)
        }
    }

    /**
     * 加载广告的内部方法。
     *
     * @param activity 当前的Activity实例。
     * @param callback 加载回调。
     */
    private suspend fun loadAdsNow(activity: Activity, callback: (AdHolder) -> Unit) {
        // Loading stops once the count reaches 3. It also requires the "expressPLS" switch on and
        // both expiry checks to return true. The count is passed on to loadAdsTask.
        val errorCount = AdWeightUtils.manager.ctpadCount

        // 计数达到 3 或开关、状态不满足时不加载
        if (errorCount >= 3 || !AdWeightUtils.manager.isEnabled("expressPLS") || !AdWeightUtils.manager.isNetworkExpired() || !AdWeightUtils.manager.isSplashExpired()) return

        prepare()

        // 当前广告池为空时等待加载完成
        val pool = adPool.takeIf { it.items.size > 0 } ?: run {
            awaitReady(true)
            // Unlike the display path there is no backup pool here, so a pool still empty after
            // waiting skips loading.
            if (adPool.items.size == 0) return
            adPool
        }

        // 加载广告
        withContext(Dispatchers.IO) {
            // errorCount, already checked to be below 3, is forwarded so loadAdsTask receives the
            // same count that passed the check.
            pool.loadAdsTask(callback, this@NativeAdManager, activity, errorCount)
        }
    }

    /** Builds the native holder of one config on the main thread and loads it there. */
    override suspend fun loadOne(activity: Activity, config: AdChannelGameDTO): Any? {
        // The holder is built on the main thread by running NativeAdHolderLoader.
        val holder = withContext(Dispatchers.Main, scopeBlock<AdHolder>(NativeAdHolderLoader(activity, this, config, null)))
        // Returns the holder only if loadAdHolder reports success, otherwise null; the load also
        // runs on the main thread.
        return holder.takeIf { withContext(Dispatchers.Main) { loadAdHolder(it) } }
    }
}
