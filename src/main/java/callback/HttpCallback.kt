package callback

import com.belnotra.core.net.Result

/** Answer of one HTTP request: the parsed body, or why there is none. */
interface HttpCallback {
    fun onSuccess(data: Result)

    fun onFailed(errorMsg: String)
}
