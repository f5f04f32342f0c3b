package adaction

/** A one-shot result callback of the user center. */
interface UserTypeState<T> {
    fun onResult(result: T)
}
