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
            deviceInfoResult.manufacturer = ""
            deviceInfoResult.brand = ""
            deviceInfoResult.romType = 1
            deviceInfoResult.versionNumber = ""
            deviceInfoResult.romVersion = ""

            // each Build field is read on its own so one failure keeps the others
            try {
                deviceInfoResult.manufacturer = Build.MANUFACTURER
            } catch (th: Throwable) {
            }

            try {
                deviceInfoResult.brand = Build.BRAND
            } catch (th2: Throwable) {
            }

            try {
                Build.MODEL
            } catch (th3: Throwable) {
            }

            if (SystemUtils.hasSystemProperty("ro.build.version.emui")) {
                deviceInfoResult.romType = 2
                deviceInfoResult.romVersion = getSystemProperty("ro.build.version.emui")


            } else if (hasSystemProperty("ro.miui.ui.version.name")) {
                deviceInfoResult.romType = 3
                val systemProperty2 = getSystemProperty("ro.build.version.incremental")
                deviceInfoResult.romVersion = systemProperty2
                if (systemProperty2 != null) {
                    // the last segment is left out
                    for (s in systemProperty2.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray().dropLast(1)) {
                        val replace = (s as String).replace("[^0-9]".toRegex(), "")
                        if (!TextUtils.isEmpty(replace)) {
                            if (!(deviceInfoResult.versionNumber as String).isEmpty()) {
                                deviceInfoResult.versionNumber = (deviceInfoResult.versionNumber as String) + "."
                            }
                            deviceInfoResult.versionNumber = (deviceInfoResult.versionNumber as String) + replace
                        }
                    }
                }


            } else if (deviceInfoResult.matchesAny("ONEPLUS")
                && SystemUtils.hasSystemProperty("ro.rom.version")) {
                deviceInfoResult.romType = 6
                val systemProperty3 = getSystemProperty("ro.rom.version")
                deviceInfoResult.romVersion = systemProperty3


            } else if (SystemUtils.hasSystemProperty("ro.build.version.opporom")
                || SystemUtils.hasSystemProperty("ro.build.version.oplusrom")) {
                deviceInfoResult.romType = 4
                // opporom is preferred; oplusrom is read only when that is empty
                val systemProperty4 = getSystemProperty("ro.build.version.opporom")
                deviceInfoResult.romVersion = systemProperty4
                if (TextUtils.isEmpty(systemProperty4)) {
                    deviceInfoResult.romVersion = getSystemProperty("ro.build.version.oplusrom")
                }


            } else if (SystemUtils.hasSystemProperty("ro.vivo.os.version")
                || SystemUtils.hasSystemProperty("ro.vivo.os.build.display.id")) {
                deviceInfoResult.romType = 7
                deviceInfoResult.romVersion = getSystemProperty("ro.vivo.os.build.display.id")
                deviceInfoResult.versionNumber = getSystemProperty("ro.vivo.os.version")


            } else if (SystemUtils.hasSystemProperty("ro.flyme.published")
                || SystemUtils.hasSystemProperty("ro.product.flyme.model")) {
                deviceInfoResult.romType = 9
                deviceInfoResult.romVersion = Build.DISPLAY


            } else if (SystemUtils.hasSystemProperty("ro.build.MiFavor_version")) {
                deviceInfoResult.romType = 10
                val systemProperty5 = getSystemProperty("ro.build.MiFavor_version")
                deviceInfoResult.romVersion = systemProperty5


            } else if (deviceInfoResult.matchesAny("NUBIA")) {
                // shares depth 10 with the MiFavor branch above
                deviceInfoResult.romType = 10
                deviceInfoResult.romVersion = getSystemProperty("ro.build.rom.id")


            } else if (SystemUtils.hasSystemProperty("ro.smartisan.version")) {
                deviceInfoResult.romType = 13
                deviceInfoResult.romVersion = getSystemProperty("ro.smartisan.version")


            } else if (SystemUtils.hasSystemProperty("ro.letv.release.version")) {
                deviceInfoResult.romType = 14
                deviceInfoResult.romVersion = getSystemProperty("ro.letv.release.version")


            } else if (deviceInfoResult.matchesAny("360", "qiku")
                && SystemUtils.hasSystemProperty("ro.build.uiversion")) {
                deviceInfoResult.romType = 15
                deviceInfoResult.romVersion = getSystemProperty("ro.build.uiversion")


            } else if (deviceInfoResult.matchesAny("coolpad", "yulong")) {
                deviceInfoResult.romType = 16
                deviceInfoResult.romVersion = Build.DISPLAY


            } else if (deviceInfoResult.matchesAny("PRIZE")) {
                deviceInfoResult.romType = 17
                deviceInfoResult.romVersion = Build.DISPLAY


            } else if (SystemUtils.hasSystemProperty("ro.build.freeme.label")) {
                deviceInfoResult.romType = 18
                deviceInfoResult.romVersion = Build.DISPLAY


            } else if (deviceInfoResult.matchesAny("gionee", "amigo")) {
                deviceInfoResult.romType = 19
                deviceInfoResult.romVersion = Build.DISPLAY


            } else if (deviceInfoResult.matchesAny("lenovo", "zuk")) {
                deviceInfoResult.romType = 11
                deviceInfoResult.romVersion = Build.DISPLAY


            } else if (deviceInfoResult.matchesAny("ASUS")) {
                deviceInfoResult.romType = 20
                deviceInfoResult.romVersion = Build.DISPLAY


            } else if (deviceInfoResult.matchesAny("lg", "lge")) {
                deviceInfoResult.romType = 21
                deviceInfoResult.romVersion = Build.DISPLAY


            } else if (deviceInfoResult.matchesAny("samsung")) {
                deviceInfoResult.romType = 22
                deviceInfoResult.romVersion = Build.DISPLAY


            } else if (deviceInfoResult.matchesAny("htc")) {
                deviceInfoResult.romType = 23
                deviceInfoResult.romVersion = Build.DISPLAY


            } else if (deviceInfoResult.matchesAny("sony")) {
                deviceInfoResult.romType = 24
                deviceInfoResult.romVersion = Build.DISPLAY


            } else if (deviceInfoResult.matchesAny("realme")) {
                deviceInfoResult.romType = 5
                deviceInfoResult.romVersion = Build.DISPLAY
                deviceInfoResult.versionNumber = Build.DISPLAY
                // e.g. "RMX2001_11_A.20" gives activity "11_A.20"; two parts keep only the last; a
                // single part leaves the whole DISPLAY
                val split = (deviceInfoResult.romVersion as String).split("_".toRegex())
                    .dropLastWhile { it.isEmpty() }.toTypedArray()
                if (split.size >= 3) {
                    deviceInfoResult.versionNumber =
                        (split[split.size - 2] + "_" + split[split.size - 1])
                } else if (split.size == 2) {
                    deviceInfoResult.versionNumber = (split[split.size - 1])
                }


            } else if (SystemUtils.hasSystemProperty("ro.tranos.type")
                || deviceInfoResult.matchesAny("tecno")) {
                deviceInfoResult.romType = 25
                TextUtils.isEmpty(getSystemProperty("ro.product.name"))
                // the tranos version is preferred; Build.DISPLAY fills in when it is empty
                val systemProperty6 = getSystemProperty("ro.tranos.version")
                deviceInfoResult.romVersion = systemProperty6
                if (TextUtils.isEmpty(systemProperty6)) {
                    deviceInfoResult.romVersion = Build.DISPLAY
                }


            } else if (deviceInfoResult.matchesAny("google")) {
                deviceInfoResult.romType = 26
                deviceInfoResult.romVersion = Build.DISPLAY
                deviceInfoResult.versionNumber = Build.VERSION.RELEASE


            } else {
                deviceInfoResult.romType = 1
                deviceInfoResult.romVersion = Build.DISPLAY
                deviceInfoResult.versionNumber = Build.VERSION.RELEASE
            }

            // runs only when a version string exists but no numeric version was set; unlike the
            // MIUI branch every segment is kept, e.g. "1.2.beta3" gives "1.2.3"
            if (!TextUtils.isEmpty(deviceInfoResult.romVersion as String?) && TextUtils.isEmpty(deviceInfoResult.versionNumber as String?)) {
                for (s2 in (deviceInfoResult.romVersion as String).split("\\.".toRegex())
                    .dropLastWhile { it.isEmpty() }
                    .toTypedArray()) {
                    val replace2 = (s2 as String).replace("[^0-9]".toRegex(), "")
                    if (!TextUtils.isEmpty(replace2)) {
                        if (!(deviceInfoResult.versionNumber as String).isEmpty()) {
                            deviceInfoResult.versionNumber = (deviceInfoResult.versionNumber as String) + "."
                        }
                        deviceInfoResult.versionNumber = (deviceInfoResult.versionNumber as String) + replace2
                    }
                }
            }


            // assigned only after a full pass, so a throw above leaves the cache empty and the
            // next call probes again
            cachedDeviceInfo = deviceInfoResult

            return deviceInfoResult
        }

        @JvmStatic
        fun getSystemInfoRecord(): AdLog {
            // the first call creates the shared instance; later calls return the same one
            return (AdLog.cachedInstance as Lazy<*>).value as AdLog
        }

        // tries three sources in order: the getprop command, build.prop under the system root,
        // then reflection on android.os.SystemProperties below API 28; returns null or empty when
        // none has the key
        fun getSystemProperty(str: String): String? {
            var str2: String? = null
            var bufferedReader: BufferedReader? = null
            try {
                val exec = Runtime.getRuntime().exec("getprop $str")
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
                        // closes the reader and str2 stays null so the next source is tried
                        str2 = sb.substring(1)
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
            if (!TextUtils.isEmpty(str2)) {
                return str2
            }
            try {
                val properties = Properties()
                FileInputStream(
                    File(
                        Environment.getRootDirectory(), "build.prop"
                    )
                ).use { properties.load(it) }
                // a missing key yields "", which falls through like a failed read
                str2 = properties.getProperty(str, "")
            } catch (e3: Exception) {
                str2 = null
            }
            // from API 28 the reflective lookup is never tried, so an empty or null result is
            // returned as is
            if (!TextUtils.isEmpty(str2) || Build.VERSION.SDK_INT >= 28) {
                return str2
            }
            try {
                val loadClass = Class.forName("android.os.SystemProperties")
                str2 =
                    loadClass.getMethod(
                        "get",
                        *arrayOf<Class<*>>(
                            String::class.java,
                            String::class.java
                        )
                    )
                        .invoke(loadClass, *arrayOf<Any>(str, "")) as String?
            } catch (e4: Exception) {
                str2 = null
            }
            return str2
        }

        fun hasSystemProperty(str: String): Boolean {

            // null and empty both count as absent; each call may run a process
            return !getSystemProperty(str).isNullOrEmpty()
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
