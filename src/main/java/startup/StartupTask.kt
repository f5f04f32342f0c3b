package startup

import com.xiaomi.gamecenter.sdk.MiCommplatform
import holder.ContextHolder
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Start-up work that waits for the user's consent (AgreementAuthActivity.startAdServices runs it
 * right after the ContextHolder exists): the game center SDK is told that the user agreed, once per
 * process, before anything signs in.
 */
class StartupTask private constructor() {
    private val done = AtomicBoolean(false)

    fun run() {
        val holder = ContextHolder.instance ?: return
        if (done.compareAndSet(false, true)) {
            MiCommplatform.getInstance().onUserAgreed(holder.context)
        }
    }

    companion object {
        private val task = StartupTask()

        @JvmStatic
        fun getInstance(): StartupTask = task
    }
}
