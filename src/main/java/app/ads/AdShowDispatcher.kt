/*
 * Maps the adType number fixed at construction to one AdDisplayManager show method, then suspends
 * until that method returns. The companion constants name the numbers 0 through 6.
 * AdTypeDispatcher numbers ad kinds differently, so a number cannot be passed between the two
 * classes unchanged.
 */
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
     * input is rejected. showImmediately is passed through unchanged.
     */
    suspend operator fun invoke(activity: Activity, showImmediately: Boolean): Any? {
        // The chosen show method's result is returned as Any?, so callers must cast it themselves.
        return when (adType) {
            TYPE_SPLASH               -> manager.showSplashAd(activity, showImmediately)
            TYPE_BANNER               -> manager.showBannerAd(activity, showImmediately)
            TYPE_INTERSTITIAL         -> manager.showInterstitialAd(activity, showImmediately)
            TYPE_REWARD_VIDEO         -> manager.showRewardVideoAd(activity, showImmediately)
            TYPE_NATIVE_TPL_INTERS    -> manager.showNativeTemplateInterstitialAd(activity, showImmediately)
            TYPE_NATIVE_TPL           -> manager.showNativeTemplateAd(activity, showImmediately)
            TYPE_NATIVE               -> manager.showNativeAd(activity, showImmediately)
            else                      -> manager.showNativeInterstitialAd(activity, showImmediately)
        }
    }

    /**
     * Values 0 to 6 select the branches in invoke. A new type needs both a constant and a branch,
     * otherwise it falls to the native interstitial branch.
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
