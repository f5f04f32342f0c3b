package request

/** Receives the answer of an async request (null when it failed). */
interface StateHolder {
    fun set(value: Any?)
}
