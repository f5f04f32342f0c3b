package ads.task

import app.jsbridge.DispatchTask

/**
 * A task posted to the main thread when an ad shows. Kind 1 (a reward video was shown): the
 * video-show log, which is DispatchTask's kind 1.
 */
class AdTask(@JvmField val listener: Any?, @JvmField val kind: Int) : Runnable {
    override fun run() {
        DispatchTask(listener, kind).run()
    }
}
