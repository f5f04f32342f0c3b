package device

import android.content.Context

/**
 * Small string records kept on the device, in the SharedPreferences file [file] (or the default
 * "device_storage" file when it is null).
 */
object DeviceStorage {
    private const val DEFAULT_FILE = "device_storage"

    /** The value under [key], or [default] when there is none or no context. */
    @JvmStatic
    fun read(file: String?, context: Context?, key: String, default: String?): String? {
        if (context == null) return default
        return context.getSharedPreferences(file ?: DEFAULT_FILE, Context.MODE_PRIVATE).getString(key, default)
    }

    @JvmStatic
    fun write(file: String?, context: Context?, key: String, value: String?) {
        if (context == null) return
        context.getSharedPreferences(file ?: DEFAULT_FILE, Context.MODE_PRIVATE).edit().putString(key, value).apply()
    }
}
