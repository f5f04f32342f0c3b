package app.ads.launch

import app.ads2.AdShowCallback
import app.ads2.RewardEventListener

/**
 * Maps the result of a reward show to the game's AdShowCallback. When no reward ad can be shown,
 * the reward is still granted if the "rewardAdGetRewardSwitch" control is on (grantWhenUnavailable).
 */
class RewardResultCallback(
    private val callback: AdShowCallback?,
    private val grantWhenUnavailable: Boolean,
) : RewardEventListener(), AdShowListener {
    override fun onAdUnavailable() {
        callback?.onRewardResult(grantWhenUnavailable)
    }

    /** The ad shown was watched to its reward. */
    override fun onAdRewarded(ad: Ad) {
        super.onAdRewarded(ad)
        callback?.onRewardResult(true)
    }
}
