package adaction

/** Where login goes when the Xiaomi login is not run or is cancelled. */
interface LoginFallback<A, B> {
    fun onFallback()
}
