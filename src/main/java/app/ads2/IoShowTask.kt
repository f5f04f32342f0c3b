package app.ads2

import android.app.Activity
import ads.image.FlowList
import app.ads.launch.InterstitialSlot
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Load-and-show off the main thread: loads and shows up to limit interstitials one after another
 * (each loaded from the pool, the first from pool and later ones from the manager's current pool)
 * and answers onResult(true) when at least one showed. reload refills the pools afterwards.
 */
class IoShowTask(
    private val pool: FlowList,
    private val onResult: (Boolean) -> Unit,
    private val manager: InterstitialManager,
    private val activity: Activity,
    private val limit: Int,
    private val reload: Boolean,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        var shown = 0
        var from: FlowList? = pool
        while (shown < limit.coerceAtLeast(1) && from != null) {
            val source = from
            withContext(Dispatchers.Main) {
                (manager.loadFrom(activity, source) as? InterstitialSlot)?.also { manager.showSlot(it, null) }
            } ?: break
            shown++
            from = manager.availablePool(false)
        }
        if (reload) manager.awaitReady(true)
        onResult(shown > 0)
    }
}
