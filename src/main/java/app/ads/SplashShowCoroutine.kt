/*
 * Asks the manager to show a splash ad on the activity, passing true.
 */
package app.ads

import android.app.Activity

suspend fun splashShowCoroutine(manager: AdDisplayManager, activity: Activity) {
    manager.showSplashAd(activity, true)
}
