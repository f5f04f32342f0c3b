/*
 * Waits one second, then calls refreshAds once per second. Any exception, cancellation included,
 * ends the loop quietly.
 */
package app.ads

import android.app.Activity
import kotlinx.coroutines.delay

suspend fun adRefreshLoop(manager: AdDisplayManager, activity: Activity) {
    try {
        delay(1000L)
    } catch (e: Exception) {
        e.message
        return
    }

    try {
        while (true) {
            manager.refreshAds(activity)
            delay(1000L)
        }
    } catch (e: Exception) {
        e.message
    }
}
