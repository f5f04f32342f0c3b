/*
 * Suspends on manager.takeAd with "p_express" and "nativeTemplate", returning its result.
 */
package app.ads

import java.io.Serializable

suspend fun nativeTemplateLoadCoroutine(manager: AdDisplayManager): Serializable? {
    return manager.takeAd("p_express", "nativeTemplate")
}
