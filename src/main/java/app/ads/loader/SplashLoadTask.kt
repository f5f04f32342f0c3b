/*
 * Connects a splash ad's SDK callbacks to LoadTask: a loaded state goes to cacheLoaded, an error
 * to failLoad, and showLoaded later shows that state in the activity.
 */
package app.ads.loader

import ad.report.AdReporter
import adapi.SplashAdLoadListener
import adapi.SplashAdListener
import aderror.AdError
import android.app.Activity
import android.widget.FrameLayout
import app.mediation.SplashAdState

/** Load of a splash ad (load kind 4) shown full screen in its container (show kind 5). */
class SplashLoadTask(
    reporter: AdReporter,
    adId: String,
    adType: String,
    manager: ads.AdManager,
    activity: Activity,
    private val container: FrameLayout,
    isPreload: Boolean,
    handler: ads.AdLoader,
) : LoadTask(reporter, adId, adType, manager, activity, isPreload, handler), SplashAdLoadListener, SplashAdListener {

    override fun onSplashAdLoaded(ad: SplashAdState) = cacheLoaded(ad)

    override fun onLoadError(error: AdError) = failLoad(error)

    override fun showLoaded(activity: Activity): Any? {
        // Callable only after a successful load; anything but a SplashAdState in loaded, null
        // included, makes this cast throw.
        val ad = loaded as SplashAdState
        ad.activity = activity
        // The container is attached only when the ad asks for one.
        if (ad.needsContainer()) ad.container = container
        ad.show(org.cocos2dx.okhttp3.BridgeAdapter(this, 5))
        return ad
    }
}
