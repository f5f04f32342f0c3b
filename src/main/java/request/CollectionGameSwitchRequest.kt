package request

import ads.image.MainThread
import ads.image.PrefsStore
import callback.HttpCallback
import com.belnotra.ads.manager.AdWeightUtils
import com.belnotra.core.net.Result
import com.belnotra.core.net.dto.CollectionGameSwitchResult
import net.HttpRequester

/**
 * Reads the more-games switch of this app from the server. The callback gets the status of the entry
 * for the package (on the main thread); without an answer it gets the switch kept under "c_g_s_k".
 */
class CollectionGameSwitchRequest {

    fun query(packageName: String, result: AnswerCallback) {
        val url = "https://api.example/motion/v1/app_pkg/collection_game_switch/" + AdWeightUtils.getManager().getConfId()
        HttpRequester.getInstance().request(url, CollectionGameSwitchResult::class.java, object : HttpCallback {
            override fun onSuccess(data: Result) {
                val answer = data as CollectionGameSwitchResult
                val status = answer.data?.firstOrNull { it.pacName == packageName }?.status
                if (answer.code == 0 && status != null) MainThread.post { result.onAnswer(status) } else onFailed("no switch")
            }

            override fun onFailed(errorMsg: String) {
                MainThread.post { result.onAnswer(PrefsStore.get("leyunConf").getInt("c_g_s_k", 1)) }
            }
        })
    }
}
