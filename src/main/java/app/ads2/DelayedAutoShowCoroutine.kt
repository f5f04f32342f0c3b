package app.ads2

import android.app.Activity
import kotlinx.coroutines.delay

/**
 * Waits five seconds, then starts the interstitial auto show for the activity again.
 */
class DelayedAutoShowCoroutine(
    private val manager: InterstitialManager,
    private val activity: Activity
) {
    suspend fun run() {
        delay(DELAY_MS)
        manager.startAutoShow(activity)
    }

    companion object {
        private const val DELAY_MS = 5000L
    }
}
