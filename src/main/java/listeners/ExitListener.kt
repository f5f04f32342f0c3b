package listeners

import adaction.ExitCallback
import ads.image.Maybe
import android.app.Activity
import com.belnotra.xiaomiAdapter.usercenter.MiUserCenter
import com.xiaomi.gamecenter.sdk.OnExitListner

/** The exit dialog's answer, handed on to the main thread. */
class ExitListener(private val callback: Maybe<ExitCallback>, private val activity: Activity) : OnExitListner {
    override fun onExit(code: Int) {
        MiUserCenter.postExitGame(code, callback, activity)
    }
}
