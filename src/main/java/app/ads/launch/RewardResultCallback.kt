package app.ads.launch

import app.ads2.AdShowCallback

/**
 * Maps the result of a reward show to the game's AdShowCallback. When no reward ad can be shown,
 * the reward is still granted if the "rewardAdGetRewardSwitch" control is on (grantWhenUnavailable).
 */
class RewardResultCallback(
    private val callback: AdShowCallback?,
    private val grantWhenUnavailable: Boolean,
) : AdShowListener {
    override fun onAdUnavailable() {
        callback?.onRewardResult(grantWhenUnavailable)
    }
}
