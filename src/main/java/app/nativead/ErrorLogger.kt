package app.nativead

import ads.image.LazyMode
import ads.image.ImageSaver
import android.util.Log
import launch.LaunchRecord

/** Records stat/error events of the SDK-side helpers. */
object ErrorLogger {
    private const val TAG = "ErrorLogger"

    /** Logs one event: its category (e.g. "biz"), its code and a message, with its request. */
    @JvmStatic
    fun report(record: LaunchRecord?, category: String, code: String, msg: String) {
        Log.w(TAG, "[$category] $code: $msg ($record)")
    }

    /** The shared image saver, created on first use in the given way. */
    @JvmStatic
    fun createImageSaver(type: LazyMode): Lazy<ImageSaver> = lazy(type.mode) { ImageSaver() }
}
