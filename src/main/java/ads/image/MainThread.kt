/*
 * Sends tasks to the main looper through one lazily created, shared Handler.
 */
package ads.image

import android.os.Handler
import android.os.Looper

/** Posts work to the main looper. */
object MainThread {
    @JvmStatic
    val handler: Handler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun post(task: Runnable) {
        handler.post(task)
    }

    @JvmStatic
    fun postDelayed(task: Runnable, delayMillis: Long) {
        // The delay counts uptime, which pauses while the device sleeps.
        handler.postDelayed(task, delayMillis)
    }
}
