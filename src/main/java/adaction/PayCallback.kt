package adaction

/** The game's payment callback: the game center's answer to one order. */
interface PayCallback<T> {
    fun onPayResult(result: T)
}
