/*
 * Logs helper failures, such as unparsable stored stat records, at error level with their stack
 * trace.
 */
package app.nativead

import android.util.Log

object LogUtils {
    @JvmStatic
    fun logException(e: Throwable) {
        Log.e("NativeAdHelper", "native ad helper failure", e)
    }
}
