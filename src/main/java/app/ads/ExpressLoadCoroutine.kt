/*
 * Suspends on manager.takeAd with "p_express" and "native", returning its result.
 */
package app.ads

import java.io.Serializable

suspend fun expressLoadCoroutine(manager: AdDisplayManager): Serializable? {
    return manager.takeAd("p_express", "native")
}
