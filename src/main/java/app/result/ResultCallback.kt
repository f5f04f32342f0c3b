package app.result

/** Receives the result of an asynchronous check. */
interface ResultCallback {
    fun onResult(result: Any?)
}
