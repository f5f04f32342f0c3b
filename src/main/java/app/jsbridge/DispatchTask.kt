/*
 * Carries one payload and a numeric task type as a Runnable. run() performs a single UI or bridge
 * action: closing the splash screen, counting reward videos, hiding a view, calling JavaScript
 * through the Cocos2dx bridge, tearing down ad containers, or starting a splash ad load.
 */
package app.jsbridge

import ads.AdManager
import ads.container.CenterBannerAd
import ads.container.FloatingAd
import ads.container.SelfRenderAd
import ads.splash.SplashAdView
import ad.report.AdReporter
import adapi.AdHandle
import app.ads.launch.AdView
import app.ads.launch.AdRequest
import app.device.ColorSpec
import app.splash.AdEventCallback
import app.message.CocosMessage
import common.RewardVideoCounter
import device.AdUnitResolver
import config.SplashViewState
import log.LogStore
import coroutines.AdLoadLauncher
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.belnotra.ads.component.LeyunSplashActivity
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge
import org.cocos2dx.okhttp3.BridgeAdapter
import org.json.JSONException
import org.json.JSONObject

/**
 * Each taskType picks one action and casts payload to the type that action needs, so a payload of
 * the wrong type throws ClassCastException when run. Any taskType other than 0 to 2 and 8 to 14 falls
 * to the splash branch.
 */
class DispatchTask(@JvmField val payload: Any?, @JvmField val taskType: Int) : Runnable {
    override fun run() {
        when (taskType) {
            0 -> {
                // finish is called only when the activity is neither finishing nor destroyed, so a
                // repeated task does not finish it twice.
                val splash = payload as LeyunSplashActivity
                if (!splash.isFinishing && !splash.isDestroyed) {
                    splash.finish()
                }
            }
            1 -> {
                try {
                    val videoCount = RewardVideoCounter.incrementAndGet()
                    // Counts above 100 collapse into one bucket: 57 logs "v_Video_57", while 150
                    // logs "v_Video_100+".
                    val state = if (videoCount <= 100) videoCount.toString() else "100+"
                    LogStore.getInstance().log("v_Video_$state")
                    LogStore.getInstance().log("s_Video")
                } catch (e: Throwable) {
                    Result.failure<Unit>(e)
                }
            }
            2 -> (payload as View).visibility = View.GONE
            8 -> {
                val colorSpec = payload as ColorSpec
                // Builds a JSON object {code: mode, data: source} and passes it to ly.<key>; a
                // JSONException is only printed, and the call still goes out with whatever fields
                // were set.
                val json = JSONObject()
                try {
                    json.put("code", colorSpec.mode)
                    json.put("data", colorSpec.source as String?)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                Cocos2dxJavascriptJavaBridge.evalString("ly." + (colorSpec.key as String?) + "(" + json.toString() + ");")
            }
            // Calls the named function on cc.ADCallBack with a null argument.
            9 -> Cocos2dxJavascriptJavaBridge.evalString("cc.ADCallBack." + (payload as CocosMessage).methodName + "(null);")
            // Passes the Integer target to onShowVideo; a null target is written as the text
            // "null".
            10 -> Cocos2dxJavascriptJavaBridge.evalString("onShowVideo(" + ((payload as BridgeAdapter).target as Int?) + ");")
            11 -> Cocos2dxJavascriptJavaBridge.evalString("cc.AdManager." + (payload as CocosMessage).methodName + "(null);")
            12 -> {
                // Destroys the ad handle and clears the reference so the handle is not destroyed
                // twice, then hides the container and empties adView; the container stays attached
                // to its parent.
                val selfRenderAd = payload as SelfRenderAd
                val adRef = selfRenderAd.adObject
                val handle = adRef.value
                if (handle != null) {
                    (handle as AdHandle).destroy()
                }
                adRef.value = null
                val layout = selfRenderAd.container.value
                if (layout != null) {
                    (layout as FrameLayout).visibility = View.GONE
                }
                (selfRenderAd.adView as AdView).removeAllViews()
            }
            13 -> (payload as FloatingAd).dismiss()
            14 -> {
                // Hides and empties the container and detaches it from its parent, then destroys
                // the ad handle and clears the reference.
                val centerBannerAd = payload as CenterBannerAd
                val layout = centerBannerAd.container.value
                if (layout != null) {
                    (layout as FrameLayout).visibility = View.GONE
                    layout.removeAllViews()
                    val parent = layout.parent
                    if (parent is ViewGroup) {
                        parent.removeView(layout)
                    }
                }
                val adRef = centerBannerAd.adObject
                val handle = adRef.value
                if (handle != null) {
                    (handle as AdHandle).destroy()
                }
                adRef.value = null
            }
            else -> {
                // Attaches a new AdReporter built from the placement info, resolves the ad tag
                // from the placement id, and starts the load with a callback that wraps this view
                // and its listener holder.
                val splashAdView = payload as SplashAdView
                val adManager = AdManager.getInstance()
                val info = adManager.getPlacementInfo(splashAdView.getPlacementId())
                splashAdView.report = AdReporter(false, info)
                val tag = AdUnitResolver.getInstance().resolve(splashAdView.getPlacementId())
                val adHolder = (splashAdView.adSlot as SplashViewState).listenerHolder
                AdLoadLauncher.launch(-39458678, BridgeAdapter(AdEventCallback(splashAdView, adHolder), 4), AdRequest(tag))
            }
        }
    }
}
