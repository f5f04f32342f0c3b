package app.ads2

import android.app.Activity
import kotlinx.coroutines.delay

/**
 * Waits five seconds, then reloads interstitials for the activity.
 */
class DelayedRewardShowCoroutine(
    private val manager: InterstitialManager,
    private val activity: Activity
) {
    suspend fun run() {
        delay(DELAY_MS)
        manager.reload(activity)
    }

    companion object {
        private const val DELAY_MS = 5000L
    }
}
