/*
 * Loads a banner through the SDK and shows it in its container. A delivered banner goes to
 * LoadTask's cache path and a load error to its fail path. showLoaded gives the cached banner the
 * activity and, if it accepts one, the container. It then loads it with this task bridged as show
 * kind 7, so exposure and errors reach LoadTask.
 */
package app.ads.loader

import ad.report.AdReporter
import aderror.AdError
import ads.unit.FrameAd
import android.app.Activity
import android.widget.FrameLayout
import app.ads.sdk.AdInteractionListener
import app.ads.sdk.AdLoadListener

/** Load of a banner (load kind 6) shown in its container (show kind 7). */
class BannerLoadTask(
    reporter: AdReporter,
    adId: String,
    adType: String,
    manager: ads.AdManager,
    activity: Activity,
    private val container: FrameLayout,
    isPreload: Boolean,
    handler: ads.AdLoader,
) : LoadTask(reporter, adId, adType, manager, activity, isPreload, handler), AdLoadListener, AdInteractionListener {

    override fun onAdLoaded(ad: FrameAd) = cacheLoaded(ad)

    override fun onAdLoadFailed(error: AdError) = failLoad(error)

    override fun showLoaded(activity: Activity): Any? {
        // Needs onAdLoaded first, because loaded is null until then.
        val ad = loaded as FrameAd
        ad.activity = activity
        if (ad.acceptsContainer()) ad.container = container
        ad.load(org.cocos2dx.okhttp3.BridgeAdapter(this, 7))
        return ad
    }

    override fun onAdError(error: AdError) = onShowError(error)

    override fun onAdExposed() = onAdShown(container)
}
