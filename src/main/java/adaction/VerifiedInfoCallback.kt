package adaction

/** A one-shot result callback of the user center. */
interface VerifiedInfoCallback<T> {
    fun onResult(result: T)
}
