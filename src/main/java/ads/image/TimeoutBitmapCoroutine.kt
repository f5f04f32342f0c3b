/*
 * Fetches the url's bitmap within 10 seconds, returning any exception, the timeout included, as a
 * failed Result.
 */
package ads.image

import android.graphics.Bitmap
import kotlinx.coroutines.withTimeout

class TimeoutBitmapCoroutine(private val saver:ImageSaver,private val url:String) {
    suspend fun fetchWithTimeout(): Result<Bitmap?> {
        return runCatching {
            withTimeout(10000L) {
                BitmapFetchCoroutine(url).fetchBitmap()
            }
        }
    }
}
