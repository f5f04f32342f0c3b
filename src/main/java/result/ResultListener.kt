package result

/** Receives a result code and whether it succeeded. */
interface ResultListener {
    fun onResult(code: Int, success: Boolean)
}
