/*
 * Checks text for emptiness, treating null and zero-length text alike as empty.
 */
package app.nativead

import android.text.TextUtils

object StringUtils {
    @JvmStatic
    fun isEmpty(value: CharSequence?): Boolean = TextUtils.isEmpty(value)
}
