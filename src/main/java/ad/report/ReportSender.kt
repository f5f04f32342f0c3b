package ad.report

import android.util.Log
import callback.HttpCallback
import com.belnotra.core.net.Result
import com.google.gson.GsonBuilder
import com.google.gson.ToNumberPolicy
import net.HttpRequester

/** Posts one report to the report server, beside the config paths, and logs the answer. */
internal object ReportSender {
    const val BASE = "https://api.adservice.example/motion/v1/app_pkg/"
    // whole numbers stay Long in the Map, so the Long and Int fields are posted as integers
    private val gson = GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create()

    fun send(path: String, report: Any, answer: Class<out Result>) {
        @Suppress("UNCHECKED_CAST")
        val params = gson.fromJson(gson.toJson(report), Map::class.java) as Map<String, *>
        HttpRequester.getInstance().request(BASE + path, params, answer, object : HttpCallback {
            override fun onSuccess(data: Result) {
                Log.d("ReportSender", "$path: $data")
            }

            override fun onFailed(errorMsg: String) {
                Log.w("ReportSender", "$path failed: $errorMsg")
            }
        })
    }
}
