/*
 * Suspends on manager.takeAd with "p_video" and "reward", returning its result.
 */
package app.ads

import java.io.Serializable

suspend fun rewardLoadCoroutine(manager: AdDisplayManager): Serializable? {
    return manager.takeAd("p_video", "reward")
}
