package app.adaction

/** Hands one anti-addiction number (count, limit or delay) back to the waiting game call. */
interface ContinuationCallback {
    fun deliver(value: Int)
}
