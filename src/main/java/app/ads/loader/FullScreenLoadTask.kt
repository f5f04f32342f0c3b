package app.ads.loader

import ad.report.AdReporter
import adapi.BannerAdListener
import adapi.BannerAdLoadListener
import adapi.RewardAdListener
import adapi.SplashAdLoadListener
import aderror.AdError
import android.app.Activity
import app.mediation.FetchUserTypeState
import platform.PlatformAd

/**
 * Load of an interstitial (load kind 1, shown with show kind 9) or a reward video (load kind 2,
 * shown with show kind 11).
 */
class FullScreenLoadTask(
    reporter: AdReporter,
    adId: String,
    adType: String,
    manager: ads.AdManager,
    activity: Activity,
    isPreload: Boolean,
    handler: ads.AdLoader,
) : LoadTask(reporter, adId, adType, manager, activity, isPreload, handler),
    SplashAdLoadListener, BannerAdLoadListener, BannerAdListener, RewardAdListener {

    override fun onAdLoaded(ad: FetchUserTypeState) = cacheLoaded(ad)

    override fun onPlacementAdLoaded(ad: PlatformAd) = cacheLoaded(ad)

    override fun onLoadError(error: AdError) = failLoad(error)

    override fun showLoaded(activity: Activity): Any? {
        when (val ad = loaded) {
            is FetchUserTypeState -> {
                ad.activity = activity
                ad.show(org.cocos2dx.okhttp3.BridgeAdapter(this, 9))
            }
            is PlatformAd -> {
                ad.activity = activity
                ad.show(org.cocos2dx.okhttp3.BridgeAdapter(this, 11))
            }
        }
        return loaded
    }

    /** The reward reaches the game through the reward manager's own listeners, not this path. */
    override fun onReward() {}
}
