/*
 * Sets up process-wide ad state when the app starts. attachBaseContext stores the instance, works
 * out the ad platform number from the channel config, reads a properties asset, registers activity
 * tracking and adds one shared lifecycle observer to the process. onCreate then gives WebView a
 * separate data directory in each non-main process, reads the ad controller, adds an analytics
 * listener to the shared broadcaster if its key is still free, and starts the log store.
 * getApplication depends on attachBaseContext having run first, because the instance is only
 * assigned there.
 */
package com.belnotra.ads.component

import util.PlatformChannel
import app.ads.broadcast.ListenerBroadcaster
import app.ads.launch.AdController
import log.LogStore
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.webkit.WebView
import androidx.lifecycle.ProcessLifecycleOwner
import ads.image.ActivityTracker
import com.belnotra.core.listener.AppLifecycleListener
import app.util.ChannelConfig
import app.adaction.UmengAnalyticsListener
import org.json.JSONObject
import app.enums.EnumOrdinals
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException
import java.io.InputStream
import java.util.Properties

open class LeyunAdApplication : Application() {
    companion object {
        /**
         * Null until the framework calls attachBaseContext, so getApplication's !! throws a
         * NullPointerException if it is called before then.
         */
        @JvmField
        var instance: LeyunAdApplication? = null
        /**
         * Platform number chosen in attachBaseContext. It stays 11 when the channel config is
         * missing or fails to parse, or when its name matches no known platform.
         */
        @JvmField
        var adPlatform = 11

        /**
         * The splash screen reads this to choose how long to wait before its delayed task runs.
         */
        @JvmStatic
        @Synchronized
        fun getAdPlatform(): Int {
            return adPlatform
        }

        /** The running application (set in attachBaseContext). */
        @JvmStatic
        fun getApplication(): LeyunAdApplication = instance!!
    }

    /**
     * Being final, subclasses cannot reorder these start-up steps or skip them.
     */
    final override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        instance = this
        var input: InputStream? = null
        // Any Throwable from reading the config is swallowed here. Because adPlatform is assigned
        // last, a failure leaves it at its previous value.
        try {
            val channelInfoConf: JSONObject? = ChannelConfig.getInstance().getChannelInfoConf()

            val platformConf: JSONObject? = channelInfoConf?.optJSONObject("platformConf")
            // optString falls back to "nothingAd" when the key is absent. When platformConf itself
            // is null, name is null and the next check supplies the same fallback.
            val name: String? = platformConf?.optString("name", "nothingAd")
            var projAd: String? = name
            if (name == null) {
                projAd = "nothingAd"
            }
            // falls back to platform 11 when no platform name matches
            var platform = 11
            // An empty name skips the search. For example, "name": "" in the config keeps platform
            // 11.
            if ("" != projAd) {
                // Takes the first candidate whose channel name equals projAd exactly and stops
                // there. Without a match, platform keeps its default.
                for (next in EnumOrdinals.values(11)) {
                    if (PlatformChannel.channelName(next) == projAd) {
                        platform = next
                        break
                    }
                }
            }
            adPlatform = platform
        } catch (e: Throwable) {
        }
        val prop = Properties()
        try {
            // A missing asset raises an IOException, which is printed and then ignored. Other
            // exception types are not caught here.
            input = base.assets.open("lyConfig.properties")
            prop.load(input)
            val signString = prop.getProperty("sign")
            if (signString != null && signString.isNotEmpty()) {
                // Splits on a literal plus sign and drops trailing empty pieces. For example,
                // "1+abc+" becomes ["1", "abc"].
                val signList =
                    signString.split("\\+".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray()
                if (signList.isNotEmpty()) {
                    // the sign flag is compared but its result is not used
                    signList[0] == "1"
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            // Closed in finally so the stream is released even when load fails; input stays null if
            // open failed.
            try {
                input?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        getAdPlatform()

        registerActivityLifecycleCallbacks(ActivityTracker.getInstance())

        // lazily create the shared listener and observe the process lifecycle once
        var listener = AppLifecycleListener.instance
        if (listener == null) {
            // The second check inside the lock stops two threads from each creating and publishing
            // a separate listener.
            synchronized(AppLifecycleListener.lock) {
                listener = AppLifecycleListener.instance
                if (listener == null) {
                    listener = AppLifecycleListener()
                    AppLifecycleListener.instance = listener
                }
            }
        }
        val appListener = listener!!
        // The registered flag lives on the shared listener, so the observer is added only once per
        // process even if this code runs again.
        if (!appListener.registered) {
            ProcessLifecycleOwner.get().lifecycle.addObserver(appListener)
            appListener.registered = true
        }
    }

    final override fun onCreate() {
        super.onCreate()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            var processName: String?
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                processName = Application.getProcessName()
            } else {
                try {
                    val file = File("/proc/" + android.os.Process.myPid() + "/cmdline")
                    val reader = BufferedReader(FileReader(file))
                    processName = reader.readLine().trim()
                    reader.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                    processName = ""
                }
                if (TextUtils.isEmpty(processName)) {
                    var reflectedName: String? = ""
                    try {
                        val loadedApkField = javaClass.getField("mLoadedApk")
                        loadedApkField.isAccessible = true
                        val loadedApk = loadedApkField.get(this)
                        val threadField = loadedApk.javaClass.getDeclaredField("mActivityThread")
                        threadField.isAccessible = true
                        val activityThread = threadField.get(loadedApk)
                        reflectedName = activityThread.javaClass.getDeclaredMethod("getProcessName")
                            .invoke(activityThread) as String?
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    if (!TextUtils.isEmpty(reflectedName)) {
                        processName = reflectedName
                    } else {
                        processName = null
                        val runningAppProcesses =
                            (getSystemService("activity") as ActivityManager).runningAppProcesses
                        if (runningAppProcesses != null && !runningAppProcesses.isEmpty()) {
                            for (info in runningAppProcesses) {
                                if (info.pid == android.os.Process.myPid()) {
                                    processName = info.processName
                                    break
                                }
                            }
                        }
                    }
                }
            }
            // Since Android 9, processes cannot share a WebView data directory. The main process,
            // whose name equals the package name, keeps the default directory. Errors such as
            // WebView already being initialised are ignored.
            if (!TextUtils.isEmpty(processName) && processName != this.packageName) {
                try {
                    WebView.setDataDirectorySuffix(processName!!)
                } catch (e: Throwable) {
                }
            }
        }

        AdController.instance

        val broadcaster = ListenerBroadcaster.lazyInstance.value as ListenerBroadcaster
        val actionManager = UmengAnalyticsListener()
        val listeners = broadcaster.listeners
        // Adds the new analytics listener only when the key is absent, so a listener registered
        // earlier is kept. A new instance is still constructed on every call.
        if (!listeners.containsKey("umeng")) {
            listeners.put("umeng", actionManager)
        }

        // Initialised last, after the platform number and listeners are in place.
        LogStore.getInstance().init(this)
    }
}
