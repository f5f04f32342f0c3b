/*
 * Suspends while the manager shows a reward video ad, passing true.
 */
package app.ads

import android.app.Activity

suspend fun rewardShowCoroutine(manager: AdDisplayManager, activity: Activity) {
    manager.showRewardVideoAd(activity, true)
}
