package app

import android.os.Build
import android.os.Environment
import android.text.TextUtils
import app.ads.AdLog
import app.ads.launch.AdChainCallback
import kotlinx.coroutines.CancellableContinuation
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.util.Properties

abstract class SystemUtils {
    companion object {
        // set by the first complete getDeviceInfo call and returned unchanged afterwards
        var cachedDeviceInfo: AdChainCallback.RomInfo? = null
        // read-only media counts as mounted; any other state returns false
        fun isExternalStorageMounted(): Boolean {
            val externalStorageState = Environment.getExternalStorageState()
            return !externalStorageState.isNullOrEmpty() && (
                externalStorageState == Environment.MEDIA_MOUNTED
            ||
                externalStorageState == Environment.MEDIA_MOUNTED_READ_ONLY
            ) && Environment.getExternalStorageDirectory() != null
        }

        // only the upper bound is checked; toIndex equal to size passes as an exclusive end, and
        // negative values pass too
        fun checkRange(toIndex: Int, size: Int) {
            if (toIndex > size) {
                throw IndexOutOfBoundsException("toIndex (${toIndex}) is greater than size (${size}).")
            }
        }


        // probes ROM properties and brand in a fixed order and the first match wins; depth holds
        // the branch code, config the raw version string, activity a dotted numeric version. The
        // result is cached because each property lookup may start a process
        fun getDeviceInfo(): AdChainCallback.RomInfo {
            cachedDeviceInfo?.let { return it }

            val deviceInfoResult = AdChainCallback.RomInfo()
            // empty strings and depth 1 are what remains if every probe below finds nothing
            deviceInfoResult.next = ""
            deviceInfoResult.owner = ""
            deviceInfoResult.depth = 1
            deviceInfoResult.activity = ""
            deviceInfoResult.config = ""

            // each Build field is read on its own so one failure keeps the others
            try {
                deviceInfoResult.next = Build.MANUFACTURER
            } catch (th: Throwable) {
            }

            try {
                deviceInfoResult.owner = Build.BRAND
            } catch (th2: Throwable) {
            }

            try {
                Build.MODEL
            } catch (th3: Throwable) {
            }

            if (SystemUtils.hasSystemProperty("ro.build.version.emui")) {
                deviceInfoResult.depth = 2
                deviceInfoResult.config = getSystemProperty("ro.build.version.emui")


            } else if (hasSystemProperty("ro.miui.ui.version.name")) {
                deviceInfoResult.depth = 3
                val systemProperty2 = getSystemProperty("ro.build.version.incremental")
                deviceInfoResult.config = systemProperty2
                if (systemProperty2 != null) {
                    // the last segment is left out
                    for (s in systemProperty2.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray().dropLast(1)) {
                        val replace = (s as String).replace("[^0-9]".toRegex(), "")
                        if (!TextUtils.isEmpty(replace)) {
                            if (!(deviceInfoResult.activity as String).isEmpty()) {
                                deviceInfoResult.activity = (deviceInfoResult.activity as String) + "."
                            }
                            deviceInfoResult.activity = (deviceInfoResult.activity as String) + replace
                        }
                    }
                }


            } else if (deviceInfoResult.matchesAny("ONEPLUS")
                && SystemUtils.hasSystemProperty("ro.rom.version")) {
                deviceInfoResult.depth = 6
                val systemProperty3 = getSystemProperty("ro.rom.version")
                deviceInfoResult.config = systemProperty3


            } else if (SystemUtils.hasSystemProperty("ro.build.version.opporom")
                || SystemUtils.hasSystemProperty("ro.build.version.oplusrom")) {
                deviceInfoResult.depth = 4
                // opporom is preferred; oplusrom is read only when that is empty
                val systemProperty4 = getSystemProperty("ro.build.version.opporom")
                deviceInfoResult.config = systemProperty4
                if (TextUtils.isEmpty(systemProperty4)) {
                    deviceInfoResult.config = getSystemProperty("ro.build.version.oplusrom")
                }


            } else if (SystemUtils.hasSystemProperty("ro.vivo.os.version")
                || SystemUtils.hasSystemProperty("ro.vivo.os.build.display.id")) {
                deviceInfoResult.depth = 7
                deviceInfoResult.config = getSystemProperty("ro.vivo.os.build.display.id")
                deviceInfoResult.activity = getSystemProperty("ro.vivo.os.version")


            } else if (SystemUtils.hasSystemProperty("ro.flyme.published")
                || SystemUtils.hasSystemProperty("ro.product.flyme.model")) {
                deviceInfoResult.depth = 9
                deviceInfoResult.config = Build.DISPLAY


            } else if (SystemUtils.hasSystemProperty("ro.build.MiFavor_version")) {
                deviceInfoResult.depth = 10
                val systemProperty5 = getSystemProperty("ro.build.MiFavor_version")
                deviceInfoResult.config = systemProperty5


            } else if (deviceInfoResult.matchesAny("NUBIA")) {
                // shares depth 10 with the MiFavor branch above
                deviceInfoResult.depth = 10
                deviceInfoResult.config = getSystemProperty("ro.build.rom.id")


            } else if (SystemUtils.hasSystemProperty("ro.smartisan.version")) {
                deviceInfoResult.depth = 13
                deviceInfoResult.config = getSystemProperty("ro.smartisan.version")


            } else if (SystemUtils.hasSystemProperty("ro.letv.release.version")) {
                deviceInfoResult.depth = 14
                deviceInfoResult.config = getSystemProperty("ro.letv.release.version")


            } else if (deviceInfoResult.matchesAny("360", "qiku")
                && SystemUtils.hasSystemProperty("ro.build.uiversion")) {
                deviceInfoResult.depth = 15
                deviceInfoResult.config = getSystemProperty("ro.build.uiversion")


            } else if (deviceInfoResult.matchesAny("coolpad", "yulong")) {
                deviceInfoResult.depth = 16
                deviceInfoResult.config = Build.DISPLAY


            } else if (deviceInfoResult.matchesAny("PRIZE")) {
                deviceInfoResult.depth = 17
                deviceInfoResult.config = Build.DISPLAY


            } else if (SystemUtils.hasSystemProperty("ro.build.freeme.label")) {
                deviceInfoResult.depth = 18
                deviceInfoResult.config = Build.DISPLAY


            } else if (deviceInfoResult.matchesAny("gionee", "amigo")) {
                deviceInfoResult.depth = 19
                deviceInfoResult.config = Build.DISPLAY


            } else if (deviceInfoResult.matchesAny("lenovo", "zuk")) {
                deviceInfoResult.depth = 11
                deviceInfoResult.config = Build.DISPLAY


            } else if (deviceInfoResult.matchesAny("ASUS")) {
                deviceInfoResult.depth = 20
                deviceInfoResult.config = Build.DISPLAY


            } else if (deviceInfoResult.matchesAny("lg", "lge")) {
                deviceInfoResult.depth = 21
                deviceInfoResult.config = Build.DISPLAY


            } else if (deviceInfoResult.matchesAny("samsung")) {
                deviceInfoResult.depth = 22
                deviceInfoResult.config = Build.DISPLAY


            } else if (deviceInfoResult.matchesAny("htc")) {
                deviceInfoResult.depth = 23
                deviceInfoResult.config = Build.DISPLAY


            } else if (deviceInfoResult.matchesAny("sony")) {
                deviceInfoResult.depth = 24
                deviceInfoResult.config = Build.DISPLAY


            } else if (deviceInfoResult.matchesAny("realme")) {
                deviceInfoResult.depth = 5
                deviceInfoResult.config = Build.DISPLAY
                deviceInfoResult.activity = Build.DISPLAY
                // e.g. "RMX2001_11_A.20" gives activity "11_A.20"; two parts keep only the last; a
                // single part leaves the whole DISPLAY
                val split = (deviceInfoResult.config as String).split("_".toRegex())
                    .dropLastWhile { it.isEmpty() }.toTypedArray()
                if (split.size >= 3) {
                    deviceInfoResult.activity =
                        (split[split.size - 2] + "_" + split[split.size - 1])
                } else if (split.size == 2) {
                    deviceInfoResult.activity = (split[split.size - 1])
                }


            } else if (SystemUtils.hasSystemProperty("ro.tranos.type")
                || deviceInfoResult.matchesAny("tecno")) {
                deviceInfoResult.depth = 25
                TextUtils.isEmpty(getSystemProperty("ro.product.name"))
                // the tranos version is preferred; Build.DISPLAY fills in when it is empty
                val systemProperty6 = getSystemProperty("ro.tranos.version")
                deviceInfoResult.config = systemProperty6
                if (TextUtils.isEmpty(systemProperty6)) {
                    deviceInfoResult.config = Build.DISPLAY
                }


            } else if (deviceInfoResult.matchesAny("google")) {
                deviceInfoResult.depth = 26
                deviceInfoResult.config = Build.DISPLAY
                deviceInfoResult.activity = Build.VERSION.RELEASE


            } else {
                deviceInfoResult.depth = 1
                deviceInfoResult.config = Build.DISPLAY
                deviceInfoResult.activity = Build.VERSION.RELEASE
            }

            // runs only when a version string exists but no numeric version was set; unlike the
            // MIUI branch every segment is kept, e.g. "1.2.beta3" gives "1.2.3"
            if (!TextUtils.isEmpty(deviceInfoResult.config as String?) && TextUtils.isEmpty(deviceInfoResult.activity as String?)) {
                for (s2 in (deviceInfoResult.config as String).split("\\.".toRegex())
                    .dropLastWhile { it.isEmpty() }
                    .toTypedArray()) {
                    val replace2 = (s2 as String).replace("[^0-9]".toRegex(), "")
                    if (!TextUtils.isEmpty(replace2)) {
                        if (!(deviceInfoResult.activity as String).isEmpty()) {
                            deviceInfoResult.activity = (deviceInfoResult.activity as String) + "."
                        }
                        deviceInfoResult.activity = (deviceInfoResult.activity as String) + replace2
                    }
                }
            }


            // assigned only after a full pass, so a throw above leaves the cache empty and the
            // next call probes again
            cachedDeviceInfo = deviceInfoResult

            return deviceInfoResult
        }

        @JvmStatic
        fun getAdLog(): AdLog {
            // the first call creates the shared instance; later calls return the same one
            return (AdLog.cachedInstance as Lazy<*>).value as AdLog
        }

        // tries three sources in order: the getprop command, build.prop under the system root,
        // then reflection on android.os.SystemProperties below API 28; returns null or empty when
        // none has the key
        fun getSystemProperty(key: String): String? {
            var value: String? = null
            var bufferedReader: BufferedReader? = null
            try {
                val exec = Runtime.getRuntime().exec("getprop $key")
                val inputStream = exec.inputStream
                if (inputStream != null) {
                    bufferedReader = BufferedReader(
                        InputStreamReader(inputStream)
                    )
                    try {
                        val sb = StringBuilder()
                        while (true) {
                            val readLine = bufferedReader.readLine() ?: break
                            sb.append('\n').append(readLine)
                        }
                        // lines are joined with a leading "\n" that substring(1) strips, e.g. "a"
                        // and "b" give "a\nb"; with no output substring(1) throws, the outer catch
                        // closes the reader and value stays null so the next source is tried
                        value = sb.substring(1)
                        try {
                            bufferedReader.close()
                        } catch (e2: Exception) {
                            e2.printStackTrace()
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            } catch (th: Throwable) {
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close()
                    } catch (e: Exception) {
                    }
                }
            }
            if (!TextUtils.isEmpty(value)) {
                return value
            }
            try {
                val properties = Properties()
                FileInputStream(
                    File(
                        Environment.getRootDirectory(), "build.prop"
                    )
                ).use { properties.load(it) }
                // a missing key yields "", which falls through like a failed read
                value = properties.getProperty(key, "")
            } catch (e3: Exception) {
                value = null
            }
            // from API 28 the reflective lookup is never tried, so an empty or null result is
            // returned as is
            if (!TextUtils.isEmpty(value) || Build.VERSION.SDK_INT >= 28) {
                return value
            }
            try {
                val loadClass = Class.forName("android.os.SystemProperties")
                value =
                    loadClass.getMethod(
                        "get",
                        *arrayOf<Class<*>>(
                            String::class.java,
                            String::class.java
                        )
                    )
                        .invoke(loadClass, *arrayOf<Any>(key, "")) as String?
            } catch (e4: Exception) {
                value = null
            }
            return value
        }

        fun hasSystemProperty(key: String): Boolean {

            // null and empty both count as absent; each call may run a process
            return !getSystemProperty(key).isNullOrEmpty()
        }

        fun isSupportedAndroidVersion(): Boolean {
            // true on API 31 and up; below that only a preview codename sorting at or after "S"
            // passes, e.g. "S" or "Tiramisu", while "REL" and "R" fail
            if (Build.VERSION.SDK_INT < 31) {
                val buildVersion = Build.VERSION.CODENAME
                if ("REL" == buildVersion || buildVersion.compareTo("S") < 0) {
                    return false
                }
            }
            return true
        }

        @JvmStatic
        fun <T> resumeSafely(continuation: CancellableContinuation<T>, value: T) {

            // a completed or cancelled continuation is left alone, since resuming one that was
            // already resumed throws IllegalStateException
            if (continuation.isCompleted || continuation.isCancelled) return

            continuation.resumeWith(Result.success(value))
        }
    }
}
