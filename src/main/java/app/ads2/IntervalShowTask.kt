package app.ads2

import android.app.Activity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * The auto-show loop: every autoShowInterval ms asks the manager to show an interstitial (with its
 * gap, switch and limits), until the job is cancelled or the auto show is switched off.
 */
class IntervalShowTask(
    private val manager: InterstitialManager,
    private val activity: Activity,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        while (manager.autoShowRunning.get()) {
            val interval = manager.autoShowInterval.get()
            if (interval <= 0L) return
            delay(interval)
            manager.tryShow(activity, null, null)
        }
    }
}
