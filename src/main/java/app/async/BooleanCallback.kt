package app.async

/** Receives a yes/no answer. */
interface BooleanCallback {
    fun deliver(value: Boolean)
}
