package runnable

import adaction.ExitCallback
import adaction.LoginCallback
import ads.image.Maybe
import android.app.Activity
import com.belnotra.xiaomiAdapter.usercenter.MiUserCenter
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo

/** A user-center answer run on the main thread: kind 1 the exit dialog's, kind 2 the login's. */
class TaskRunnable(private val first: Any?, private val code: Int, private val kind: Int, private val second: Any?) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            1 -> MiUserCenter.handleExitResult(code, first as Maybe<ExitCallback>, second as Activity)
            else -> MiUserCenter.handleLoginResult(code, first as MiAccountInfo?, second as LoginCallback)
        }
    }
}
