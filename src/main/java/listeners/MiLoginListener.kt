package listeners

import com.belnotra.xiaomiAdapter.usercenter.MiUserCenter
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo

/** The game center's login answer, handed on to the main thread. */
class MiLoginListener(private val loginWrapper: LoginWrapper) : OnLoginProcessListener {
    override fun finishLoginProcess(code: Int, accountInfo: MiAccountInfo?) {
        MiUserCenter.postLoginResult(code, accountInfo, loginWrapper)
    }
}
