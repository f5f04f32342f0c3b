package app.nativead

import android.util.Log
import launch.LaunchRecord

/** Records stat/error events of the SDK-side helpers. */
object ErrorLogger {
    private const val TAG = "ErrorLogger"

    /** Logs one event: its category (e.g. "biz"), its code and a message, with its request. */
    @JvmStatic
    fun report(record: LaunchRecord?, category: String, code: String, msg: String) {
        Log.w(TAG, "[$category] $code: $msg ($record)")
    }
}
