package app.ads.loader

import ad.report.AdReporter
import adapi.InterstitialAdListener
import adapi.RewardAdLoadListener
import adapi.RewardAdListener
import adapi.InterstitialAdLoadListener
import aderror.AdError
import android.app.Activity
import app.mediation.LoadedInterstitialAd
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
    InterstitialAdLoadListener, RewardAdLoadListener, InterstitialAdListener, RewardAdListener {

    override fun onAdLoaded(ad: LoadedInterstitialAd) = cacheLoaded(ad)

    override fun onPlacementAdLoaded(ad: PlatformAd) = cacheLoaded(ad)

    override fun onLoadError(error: AdError) = failLoad(error)

    override fun showLoaded(activity: Activity): Any? {
        when (val ad = loaded) {
            is LoadedInterstitialAd -> {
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
