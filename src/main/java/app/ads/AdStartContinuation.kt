/*
 * Shows an interstitial ad and then a reward video ad, unless the "egsads" control holds a value
 * other than 1.
 */
package app.ads

import android.app.Activity
import com.belnotra.ads.manager.AdConfigManager
import com.belnotra.ads.manager.AdWeightUtils

suspend fun adStartContinuation(manager: AdDisplayManager, activity: Activity) {
    // Missing or unparsable control value counts as enabled (1)
    val result = runCatching {
        AdConfigManager.lock
        AdWeightUtils.getManager().findControl("egsads")!!.value.toInt()
    }.getOrDefault(1)

    // A stored value of "0", for example, returns here, so neither ad is shown.
    if (result != 1) {
        return
    }

    AdDisplayManager.defaultTag
    manager.showInterstitialAd(activity, true)
    AdDisplayManager.defaultTag
    manager.showRewardVideoAd(activity, true)
}
