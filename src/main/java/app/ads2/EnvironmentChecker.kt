package app.ads2

import android.os.Build
import android.os.Debug
import java.io.File

/**
 * Whether the app runs in a safe environment: no debugger attached, not an emulator image and no
 * su binary on the device. sentinel makes the check once; reading it first warms it up.
 */
object EnvironmentChecker {
    @JvmStatic
    val sentinel: Lazy<Boolean> = lazy {
        val emulator = Build.FINGERPRINT.startsWith("generic") || Build.HARDWARE.contains("goldfish") ||
            Build.HARDWARE.contains("ranchu")
        val rooted = listOf("/system/bin/su", "/system/xbin/su", "/sbin/su").any { File(it).exists() }
        !Debug.isDebuggerConnected() && !emulator && !rooted
    }

    @JvmStatic
    fun isSafeEnvironment(): Boolean = sentinel.value
}
