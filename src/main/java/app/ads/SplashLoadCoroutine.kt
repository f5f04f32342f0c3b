/*
 * Returns what manager.takeAd gives for key "p_kp" and type "splash".
 */
package app.ads

suspend fun splashLoadCoroutine(manager: AdDisplayManager) =
    manager.takeAd("p_kp", "splash")
