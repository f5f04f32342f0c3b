/*
 * Suspends on manager.takeAd with "p_cp" and "nativeInters", returning its result.
 */
package app.ads

import java.io.Serializable

suspend fun nativeInterstitialLoadCoroutine(manager: AdDisplayManager): Serializable? {
    return manager.takeAd("p_cp", "nativeInters")
}
