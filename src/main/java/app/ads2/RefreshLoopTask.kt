package app.ads2

import android.app.Activity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * First start of the auto show: refreshes the pools, then, when "ariit" gave an interval, starts
 * the interval loop as the manager's interstitialJob (so the next startAutoShow cancels it).
 */
class RefreshLoopTask(
    private val manager: InterstitialManager,
    private val activity: Activity,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        manager.prepare()
        if (manager.autoShowInterval.get() <= 0L) return
        manager.autoShowRunning.set(true)
        manager.interstitialJob = manager.launch(block = IntervalShowTask(manager, activity))
    }
}
