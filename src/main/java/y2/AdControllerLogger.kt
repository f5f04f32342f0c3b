package y2

import android.util.Log
import log.LogStore

/** Logger of the ad controller: info lines go to the system log, space logs to the analytics sink. */
class AdControllerLogger private constructor() {

    fun info(message: String) {
        Log.i("AdController", message)
    }

    fun postSpaceLog(sessionId: String, userId: String, message: String) {
        LogStore.getInstance().log("space_log", "$sessionId|$userId|$message")
    }

    companion object {
        private val logger = AdControllerLogger()

        @JvmStatic
        fun getInstance(): AdControllerLogger = logger
    }
}
