/*
 * Implements the shared five-argument ad callback, and each call loads one ad of the kind chosen
 * by dispatchType for the given activity. Banner, interstitial, reward and splash loads report an
 * AD_LOAD event, build an AdReporter from the placement info and submit a load task through
 * AdLoadLauncher. Native kinds go straight to AdManager. Every path wraps the listener in a
 * handler that also holds price, owner and activity.
 */
package app.ads

import android.app.Activity
import android.widget.FrameLayout
import app.ads.loader.BannerLoadTask
import app.ads.loader.FullScreenLoadTask
import app.ads.loader.SplashLoadTask
import ads.AdManager
import coroutines.AdLoadLauncher
import app.ads.launch.AdController
import ad.report.SpaceReporter
import ad.report.AdEvent
import ad.report.AdReporter
import com.belnotra.ads.R
import com.belnotra.ads.adTools.conf.PlacementInfo

/**
 * 按类型序号加载对应的广告，并把加载结果交给相应的处理器。
 */
class AdTypeDispatcher(
    private val owner: AdDisplayManager,
    private val activity: Activity,
    private val dispatchType: Int
) : (String, String, Boolean, Double, AdListener) -> Unit {

    /**
     * Secondary constructor that takes activity first and only reorders the arguments for the
     * primary constructor.
     */
    constructor(activity: Activity, owner: AdDisplayManager, dispatchType: Int) : this(owner, activity, dispatchType)

    /**
     * Returns nothing. A branch that needs a container stops silently when getOrCreateContainer
     * gives null, before any report or load.
     */
    override fun invoke(
        adId: String,
        adType: String,
        isPreload: Boolean,
        price: Double,
        listener: AdListener
    ) {
        // These numbers do not match AdShowDispatcher's constants. Here 0 is banner, 1 is
        // interstitial, 2 to 5 are native kinds, 6 is reward video and any other value is splash.
        when (dispatchType) {
            0 -> {
                // Returning here skips both the AD_LOAD report and the load, so the listener is
                // never wrapped or passed on.
                val container: FrameLayout = owner.getOrCreateContainer(activity, R.id.banner_ad_container) ?: return
                // AdManager is fetched as a singleton on each call rather than stored.
                val manager = AdManager.getInstance()
                val handler = BannerAdHandler(listener, adType, price, owner, activity)
                // The load event is reported before the placement lookup, so it is sent even if
                // the next line throws.
                SpaceReporter.instance.reportAdState(AdController.instance.getUserUuid(), AdEvent.AD_LOAD, adId, adType, true)
                // The !! throws NullPointerException when adId has no placement info, and that
                // exception leaves invoke uncaught.
                val info: PlacementInfo = manager.getPlacementInfo(adId)!!
                val reporter = AdReporter(true, info)
                val config = manager.getAdUnitConfig(adId)
                // Banner and splash tasks take the container, while full-screen tasks do not.
                val task = BannerLoadTask(reporter, adId, adType, manager, activity, container, isPreload, handler)
                // Each branch submits with its own fixed first argument and BridgeAdapter number. Keep them
                // paired with their branch.
                AdLoadLauncher.launch(38739983, org.cocos2dx.okhttp3.BridgeAdapter(task, 6), config)
            }
            1 -> {
                val manager = AdManager.getInstance()
                // Follows the same sequence as the banner branch but without a container, handing
                // the ad to a full-screen task.
                val handler = InterstitialLoader(listener, adType, price, owner, activity)
                SpaceReporter.instance.reportAdState(AdController.instance.getUserUuid(), AdEvent.AD_LOAD, adId, adType, true)
                val info: PlacementInfo = manager.getPlacementInfo(adId)!!
                val reporter = AdReporter(true, info)
                val config = manager.getAdUnitConfig(adId)
                val task = FullScreenLoadTask(reporter, adId, adType, manager, activity, isPreload, handler)
                AdLoadLauncher.launch(1779290127, org.cocos2dx.okhttp3.BridgeAdapter(task, 1), config)
            }
            // Branches 2 and 3 use loadNativeTemplateAd and branches 4 and 5 use loadNativeAd.
            // Within each pair only the loader class differs, with the interstitial-style loader
            // first.
            2 -> {
                val container: FrameLayout = owner.getOrCreateContainer(activity, R.id.native_ad_container) ?: return
                val manager = AdManager.getInstance()
                // The native branches report nothing themselves and pass price only to their
                // loader.
                manager.loadNativeTemplateAd(
                    activity, container, adId, adType, isPreload,
                    NativeTemplateInterstitialLoader(listener, adType, price, owner, activity)
                )
            }
            3 -> {
                val container: FrameLayout = owner.getOrCreateContainer(activity, R.id.native_ad_container) ?: return
                val manager = AdManager.getInstance()
                manager.loadNativeTemplateAd(
                    activity, container, adId, adType, isPreload,
                    NativeTemplateLoader(listener, adType, price, owner, activity)
                )
            }
            4 -> {
                // Both loadNativeAd branches draw into native_ad_container, the same id used by
                // branches 2 and 3.
                val container: FrameLayout = owner.getOrCreateContainer(activity, R.id.native_ad_container) ?: return
                val manager = AdManager.getInstance()
                manager.loadNativeAd(
                    activity, container, adId, adType, isPreload,
                    NativeInterstitialLoader(listener, adType, price, owner, activity)
                )
            }
            5 -> {
                val container: FrameLayout = owner.getOrCreateContainer(activity, R.id.native_ad_container) ?: return
                val manager = AdManager.getInstance()
                manager.loadNativeAd(
                    activity, container, adId, adType, isPreload,
                    NativeLoader(listener, adType, price, owner, activity)
                )
            }
            6 -> {
                val manager = AdManager.getInstance()
                // Reward video shares FullScreenLoadTask with the interstitial branch; only the
                // handler and the launch arguments differ.
                val handler = RewardAdHandler(listener, adType, price, owner, activity)
                SpaceReporter.instance.reportAdState(AdController.instance.getUserUuid(), AdEvent.AD_LOAD, adId, adType, true)
                val info: PlacementInfo = manager.getPlacementInfo(adId)!!
                val reporter = AdReporter(true, info)
                // The ad unit config goes to AdLoadLauncher alongside the task, not to the task
                // itself.
                val config = manager.getAdUnitConfig(adId)
                val task = FullScreenLoadTask(reporter, adId, adType, manager, activity, isPreload, handler)
                AdLoadLauncher.launch(1654979410, org.cocos2dx.okhttp3.BridgeAdapter(task, 2), config)
            }
            else -> {
                // Any value outside 0..6, such as -1 or 7, loads a splash ad into
                // splash_ad_container.
                val container: FrameLayout = owner.getOrCreateContainer(activity, R.id.splash_ad_container) ?: return
                val manager = AdManager.getInstance()
                val handler = SplashAdHandler(listener, adType, price, owner, activity)
                SpaceReporter.instance.reportAdState(AdController.instance.getUserUuid(), AdEvent.AD_LOAD, adId, adType, true)
                val info: PlacementInfo = manager.getPlacementInfo(adId)!!
                val reporter = AdReporter(true, info)
                val config = manager.getAdUnitConfig(adId)
                val task = SplashLoadTask(reporter, adId, adType, manager, activity, container, isPreload, handler)
                AdLoadLauncher.launch(-39458678, org.cocos2dx.okhttp3.BridgeAdapter(task, 4), config)
            }
        }
    }
}
