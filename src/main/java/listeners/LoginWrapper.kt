package listeners

import adaction.LoginFallback
import adaction.LoginCallback
import com.belnotra.xiaomiAdapter.usercenter.MiUserCenter

/**
 * Hands the login result on to the game's callback. As the fallback (no Xiaomi login needed) it
 * lets the game in.
 */
class LoginWrapper(private val loginCallback: LoginCallback) : LoginFallback<String, String>, LoginCallback {

    override fun onLoginResult(success: Boolean) = MiUserCenter.notifyLoginResult(loginCallback, success)

    override fun onFallback() = MiUserCenter.notifyLoginSuccess(loginCallback)
}
