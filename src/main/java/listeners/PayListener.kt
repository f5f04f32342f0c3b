package listeners

import adaction.PayCallback
import com.xiaomi.gamecenter.sdk.OnPayProcessListener
import task.TaskResult

/** The game center's answer to an order (code 0 = paid), handed to the game's pay callback. */
class PayListener(private val payCallback: PayCallback<TaskResult<String?>>?) : OnPayProcessListener {
    override fun finishPayProcess(code: Int) {
        payCallback?.onPayResult(TaskResult(if (code == 0) "success" else "failed", code))
    }
}
