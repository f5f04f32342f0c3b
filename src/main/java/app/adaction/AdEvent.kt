package app.adaction

/**
 * A one-shot event of the login/skip step: an action waits on it and runs when it fires (the
 * privacy dialog's confirm fires the shared [instance]).
 */
class AdEvent<T> {
    @Volatile
    private var pending: Runnable? = null

    /** Runs the waiting action once; nothing happens when none waits. */
    fun fire() {
        val action = pending
        pending = null
        action?.run()
    }

    fun await(action: Runnable) {
        pending = action
    }

    companion object {
        @JvmField
        val instance = AdEvent<Any?>()
    }
}
