package app.nativead

object ExceptionUtils {
    /** Attaches [suppressed] to [cause], as try-with-resources does. */
    @JvmStatic
    fun addSuppressed(cause: Throwable, suppressed: Throwable) {
        cause.addSuppressed(suppressed)
    }
}
