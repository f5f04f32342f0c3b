/*
 * Suspends on manager.takeAd with "p_cp" and "nativeTemplateInters", returning its result.
 */
package app.ads

import java.io.Serializable

suspend fun nativeTemplateInterstitialLoadCoroutine(manager: AdDisplayManager): Serializable? {
    return manager.takeAd("p_cp", "nativeTemplateInters")
}
