package cache

import android.content.Context
import app.device.AppUtils
import java.util.concurrent.Callable

/** Loads a device value: kind 0 is the device OAID ("" when the read fails). */
class FetchTask(private val context: Context?, private val kind: Int) : Callable<String> {
    override fun call(): String {
        if (kind != 0) return ""
        if (context != null) AppUtils.appContext = context
        val result = AppUtils.getDeviceOaid()
        return if (result.code == 0) result.identifier else ""
    }
}
