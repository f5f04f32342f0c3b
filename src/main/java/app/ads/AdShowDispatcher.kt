package app.ads

import android.app.Activity

/**
 * 根据传入的类型序号调用 AdDisplayManager 中对应的广告展示方法。
 */
class AdShowDispatcher(
    private val manager: AdDisplayManager,
    private val adType:  Int
) {

    /**
     * Any value outside 0..6, negatives included, falls to the native interstitial branch, so no
     * input is rejected. isPreload is passed through unchanged.
     */
    suspend operator fun invoke(activity: Activity, isPreload: Boolean): Any? {
        return when (adType) {
            TYPE_SPLASH               -> manager.showSplashAd(activity, isPreload)
            TYPE_BANNER               -> manager.showBannerAd(activity, isPreload)
            TYPE_INTERSTITIAL         -> manager.showInterstitialAd(activity, isPreload)
            TYPE_REWARD_VIDEO         -> manager.showRewardVideoAd(activity, isPreload)
            TYPE_NATIVE_TPL_INTERS    -> manager.showNativeTemplateInterstitialAd(activity, isPreload)
            TYPE_NATIVE_TPL           -> manager.showNativeTemplateAd(activity, isPreload)
            TYPE_NATIVE               -> manager.showNativeAd(activity, isPreload)
            else                      -> manager.showNativeInterstitialAd(activity, isPreload)
        }
    }

    /**
     * Native interstitial has no constant of its own, because it is the fallback of invoke.
     */
    companion object {
        const val TYPE_SPLASH              = 0
        const val TYPE_BANNER              = 1
        const val TYPE_INTERSTITIAL        = 2
        const val TYPE_REWARD_VIDEO        = 3
        const val TYPE_NATIVE_TPL_INTERS   = 4
        const val TYPE_NATIVE_TPL          = 5
        const val TYPE_NATIVE              = 6
    }
}
