package app.task

import app.floating.PromotionIconView
import idservice.IdServiceConnector

/**
 * A task picked by kind: 4 shows the next item of an overlay icon (a) and hands it to the
 * callback b; 5 runs an id-service connector (a) and then sets the flag b[0], which
 * AppHelpers.runAndWait waits for.
 */
class DispatchRunnable(private val kind: Int, private val a: Any?, private val b: Any?) : Runnable {
    override fun run() {
        when (kind) {
            @Suppress("UNCHECKED_CAST")
            4 -> (a as PromotionIconView).showNext(b as (Any?) -> Unit)
            5 -> {
                (a as IdServiceConnector).run()
                (b as BooleanArray)[0] = true
            }
        }
    }
}
