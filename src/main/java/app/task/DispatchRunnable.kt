package app.task

import idservice.IdServiceConnector

/**
 * A task picked by kind: 5 runs an id-service connector (a) and then sets the flag b[0], which
 * ImageUtils.runAndWait waits for.
 */
class DispatchRunnable(private val kind: Int, private val a: Any?, private val b: Any?) : Runnable {
    override fun run() {
        when (kind) {
            5 -> {
                (a as IdServiceConnector).run()
                (b as BooleanArray)[0] = true
            }
        }
    }
}
