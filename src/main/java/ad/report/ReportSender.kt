package ad.report

import android.util.Log
import callback.StringUtils
import com.belnotra.core.net.Result
import com.google.gson.Gson
import net.HttpRequester

/** Posts one report to the report server, beside the config paths, and logs the answer. */
internal object ReportSender {
    const val BASE = "https://api.adservice.example/motion/v1/app_pkg/"
    private val gson = Gson()

    fun send(path: String, report: Any, answer: Class<out Result>) {
        @Suppress("UNCHECKED_CAST")
        val params = gson.fromJson(gson.toJson(report), Map::class.java) as Map<String, *>
        HttpRequester.getInstance().request(BASE + path, params, answer, object : StringUtils {
            override fun onSuccess(data: Result) {
                Log.d("ReportSender", "$path: $data")
            }

            override fun onFailed(errorMsg: String) {
                Log.w("ReportSender", "$path failed: $errorMsg")
            }
        })
    }
}
