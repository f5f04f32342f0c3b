package net

import android.app.ActivityThread
import callback.HttpCallback
import com.belnotra.core.net.Result
import com.google.gson.Gson
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException
import java.util.Properties
import java.util.concurrent.TimeUnit

/**
 * HTTP client of the config and report server: POSTs the params as a JSON object, or GETs, and
 * parses the answer with Gson into the given Result class. The answer arrives on OkHttp's thread.
 *
 * The code names placeholder hosts (api.adservice.example, api.example). The system property
 * [SERVER_PROPERTY], else the key serverUrl of assets/lyConfig.properties (e.g.
 * http://127.0.0.1:8080), sends their requests to that server instead.
 */
class HttpRequester private constructor() {
    private val client = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(10, TimeUnit.SECONDS)
        .build()
    private val gson = Gson()

    /** POST. */
    fun request(url: String, params: Map<String, *>, cls: Class<out Result>, callback: HttpCallback) {
        val body = gson.toJson(params).toRequestBody(JSON)
        send(Request.Builder().url(resolve(url)).post(body).build(), cls, callback)
    }

    /** GET. */
    fun request(url: String, cls: Class<out Result>, callback: HttpCallback) {
        send(Request.Builder().url(resolve(url)).get().build(), cls, callback)
    }

    private fun send(request: Request, cls: Class<out Result>, callback: HttpCallback) {
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                callback.onFailed(e.toString())
            }

            override fun onResponse(call: Call, response: Response) {
                val parsed = response.use {
                    if (!it.isSuccessful) null else runCatching { gson.fromJson(it.body!!.string(), cls) }.getOrNull()
                }
                if (parsed == null) {
                    callback.onFailed("HTTP ${response.code} ${request.url}")
                } else {
                    callback.onSuccess(parsed)
                }
            }
        })
    }

    companion object {
        const val SERVER_PROPERTY = "lyServerUrl"
        private val PLACEHOLDER_HOSTS = setOf("api.adservice.example", "api.example")
        private val JSON = "application/json; charset=utf-8".toMediaType()
        private val shared by lazy { HttpRequester() }
        private val lyConfig: Properties? by lazy {
            runCatching {
                Properties().apply { ActivityThread.currentApplication().assets.open("lyConfig.properties").use { load(it) } }
            }.getOrNull()
        }

        @JvmStatic
        fun getInstance(): HttpRequester = shared

        /** The key of assets/lyConfig.properties; the system property "ly" + Key (lyServerUrl, lyGamePage) wins. */
        @JvmStatic
        fun config(key: String): String? =
            System.getProperty("ly" + key.replaceFirstChar { it.uppercase() }) ?: lyConfig?.getProperty(key)

        /** The url itself, or, with the server property set, the same path on that server. */
        @JvmStatic
        fun resolve(url: String): String {
            val server = config("serverUrl")
            val parsed = url.toHttpUrl()
            if (server.isNullOrEmpty() || parsed.host !in PLACEHOLDER_HOSTS) return url
            val base = server.toHttpUrl()
            return parsed.newBuilder().scheme(base.scheme).host(base.host).port(base.port).build().toString()
        }
    }
}
