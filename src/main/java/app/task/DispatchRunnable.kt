package app.task

import app.floating.PromotionIconView
import idservice.IdServiceConnector

/**
 * A task picked by kind: 4 shows the next item of an overlay icon (target) and hands it to the
 * callback arg; 5 runs an id-service connector (target) and then sets the flag arg[0], which
 * AppHelpers.runAndWait waits for.
 */
class DispatchRunnable(private val kind: Int, private val target: Any?, private val arg: Any?) : Runnable {
    override fun run() {
        when (kind) {
            @Suppress("UNCHECKED_CAST")
            4 -> (target as PromotionIconView).showNext(arg as (Any?) -> Unit)
            5 -> {
                (target as IdServiceConnector).run()
                (arg as BooleanArray)[0] = true
            }
        }
    }
}
