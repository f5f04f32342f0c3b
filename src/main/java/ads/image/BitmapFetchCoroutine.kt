/*
 * Downloads the image at the constructor's URL over HTTP and decodes it into a Bitmap inside a
 * suspending call. It resumes with the bitmap, or with a RuntimeException if any step throws.
 */
package ads.image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.suspendCancellableCoroutine

class BitmapFetchCoroutine(private val url:String) {
    /**
     * 协程版本的网络图片获取
     */
    suspend fun fetchBitmap(): Bitmap? = suspendCancellableCoroutine { cont ->
        try {
            val url = URL(url)
            val connection = url.openConnection() as HttpURLConnection
            connection.connectTimeout = 6000
            connection.doInput = true
            connection.useCaches = false
            connection.connect()
            val input: InputStream = connection.inputStream
            // decodeStream returns null for bytes it cannot decode, so a successful result can
            // still hold null.
            val bitmap = BitmapFactory.decodeStream(input)
            input.close()

            cont.resumeWith(Result.success(bitmap));
        } catch (e: Exception) {
            e.printStackTrace()
            cont.resumeWith(Result.failure<Bitmap?>(RuntimeException("getNetImageByUrl err!")));
        }
    }
}
