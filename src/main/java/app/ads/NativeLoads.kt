package app.ads

import ad.report.AdReporter
import ads.AdManager
import android.app.Activity
import android.widget.FrameLayout
import app.ads.loader.NativeLoadTask
import coroutines.AdLoadLauncher

/** Loads a native template ad of the placement for the handler (load kind 3). */
fun AdManager.loadNativeTemplateAd(
    activity: Activity, container: FrameLayout, adId: String, adType: String, isPreload: Boolean, loader: ads.AdLoader,
) = loadNative(activity, container, adId, adType, isPreload, loader)

/** Loads a self-rendered native ad of the placement for the handler (load kind 3). */
fun AdManager.loadNativeAd(
    activity: Activity, container: FrameLayout, adId: String, adType: String, isPreload: Boolean, loader: ads.AdLoader,
) = loadNative(activity, container, adId, adType, isPreload, loader)

private fun AdManager.loadNative(
    activity: Activity, container: FrameLayout, adId: String, adType: String, isPreload: Boolean, loader: ads.AdLoader,
) {
    val task = NativeLoadTask(AdReporter(true, getPlacementInfo(adId)!!), adId, adType, this, activity, container, isPreload, loader)
    AdLoadLauncher.launch(-354721222, org.cocos2dx.okhttp3.BridgeAdapter(task, 3), getAdUnitConfig(adId))
}
