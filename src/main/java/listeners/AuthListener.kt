package listeners

import ad.view.AdCallbacks
import android.app.Activity
import app.async.BooleanCallback
import com.belnotra.xiaomiAdapter.usercenter.MiUserCenter

/** The answer of the auth-status query: whether real-name control (and so the Xiaomi login) is on. */
class AuthListener(
    private val center: MiUserCenter,
    private val activity: Activity,
    private val loginWrapper: LoginWrapper,
    private val fallback: AdCallbacks
) : BooleanCallback {

    fun onAuthResult(authStatus: Boolean) {
        MiUserCenter.continueLoginAfterRealNameCheck(center, activity, loginWrapper, fallback, authStatus)
    }

    override fun deliver(value: Boolean) = onAuthResult(value)
}
