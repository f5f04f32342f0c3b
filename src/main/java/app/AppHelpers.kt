/*
 * Gathers app-wide helpers: writing string maps to shared preferences, reading LaunchRecord values
 * through TimedCache, ending the app's own processes, resolving an activity's declared parent for
 * up navigation, and running an IdServiceConnector task with a bounded wait. The navigation
 * helpers rest on getParentActivityName and call it twice, once for the activity and once for its
 * parent. The parent lookup chooses between a main-activity intent and a plain component intent.
 */
package app

import android.app.Activity
import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Build
import app.ads.launch.AdController
import app.task.DispatchRunnable
import factory.LoadedValueCheck
import launch.LaunchRecord
import cache.FetchTask
import cache.FetchTaskWithRecord
import cache.TimedCache
import java.lang.reflect.Field
import java.util.Collections
import java.util.concurrent.TimeUnit
import idservice.IdServiceConnector
import config.ConfigManager

object AppHelpers {


    /**
     * Each entry is stored as a string in the preferences file named by key, and commit writes
     * synchronously; an empty map still commits.
     */
    fun writePreferences(ctx: Context, key: String, prefs: HashMap<String, String>) {
        val editor = ctx.getSharedPreferences(key, Context.MODE_PRIVATE).edit();
        editor?.let {
            // Inside the loop, key is the map entry's key and shadows the file-name parameter.
            for (key in prefs.keys) {
                it.putString(key, prefs[key])
            }
            it.commit()
        }
    }

    /*
        * 配置开启时，通过缓存获取参数值
        * */
    fun fetchCachedValue(param: LaunchRecord,context: Context?): String{
        // When the flag is off, the cache is not touched and the result is an empty string.
        if(ConfigManager.getInstance().enabled){
            return TimedCache.fetch<LaunchRecord, String>(
                1,
                1,
                TimeUnit.DAYS,
                LoadedValueCheck(6),
                FetchTask(context?.applicationContext, 0),
                true,
                200,
                TimeUnit.MILLISECONDS,
                param,
                true
            )
        }
        return ""
    }

    /*
        * 通过缓存获取参数值
        * */
    fun fetchCachedValueLong(param: LaunchRecord,context: Context?): String{
        // Unlike fetchCachedValue, this ignores the config flag and passes 3 first,
        // LoadedValueCheck(8), a FetchTaskWithRecord built from param, 3 seconds and a final
        // false.
        return TimedCache.fetch<LaunchRecord, String>(
            3,
            1,
            TimeUnit.DAYS,
            LoadedValueCheck(8),
            FetchTaskWithRecord(param,context?.applicationContext),
            true,
            3,
            TimeUnit.SECONDS,
            param,
            false
        )
    }

    /**
     * 杀死所有的当前app进程
     */
    fun killAppProcesses(ctx: ContextWrapper) {
        // The steps run in order: collect the matching PIDs, finish the activity if ctx is one,
        // kill those PIDs, then exit the VM. Any exception is printed and the method returns
        // normally.
        try {
            val pidList = ArrayList<Int>()
            val activityManager = ctx.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val pkgName = ctx.packageName
            val appProcessList = activityManager.runningAppProcesses
            if (appProcessList != null) {
                for (appProcess in appProcessList) {
                    // The match is exact, so processes whose names add a suffix to the package
                    // name are not collected.
                    if (appProcess.processName.equals(pkgName)) {
                        // 获取要杀死的进程的id号
                        pidList.add(appProcess.pid)
                    }
                }
            }
            // 这行代码可以让app的界面消亡
            if (ctx is Activity && !ctx.isFinishing) {
                ctx.finish()
            }
            // 杀进程
            for (pid in pidList) {
                if (pid != 0) {
                    android.os.Process.killProcess(pid)
                }
            }
            // System.exit ends the calling process, so nothing after this runs unless an earlier
            // step threw.
            System.exit(0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Convenience method to read the parent activity name of the component specified by the
     * given ComponentName, falling back to the `android.support.PARENT_ACTIVITY` meta-data.
     *
     * @return the parent activity name, or null if none has been specified.
     * @throws PackageManager.NameNotFoundException if the supplied componentName does not
     * correspond to a valid Activity
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun getParentActivityName(context: Activity, componentName: ComponentName): String? {
        val packageManager = context.getPackageManager()
        // The flags passed to getActivityInfo vary by SDK level. Only parentActivityName and
        // metaData are read from the result.
        val activityInfo: ActivityInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            packageManager.getActivityInfo(componentName, 269222528)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            packageManager.getActivityInfo(componentName, 787072)
        } else {
            packageManager.getActivityInfo(componentName, 640)
        }
        var parentActivity: String? = activityInfo.parentActivityName
        if (parentActivity != null) {
            return parentActivity
        }

        // Search the meta-data for the parent activity name
        if (activityInfo.metaData != null) {
            parentActivity = activityInfo.metaData.getString("android.support.PARENT_ACTIVITY")
            if (parentActivity != null) {
                // A leading dot makes the name relative to the package, e.g. ".Main" in package
                // a.b becomes a.b.Main.
                if (parentActivity[0] == '.') {
                    parentActivity = context.getPackageName() + parentActivity
                }
                return parentActivity
            }
        }
        return null
    }

    /**
     * Returns an intent that can be used to navigate from the specified
     * [Activity] to the next activity above it in the
     * parent chain. This is always the immediate parent of the current activity.
     *
     * @param sourceActivity Activity from which navigation should occur
     * @return an intent representing an action that supports hierarchical navigation,
     * or null if no parent activity is declared
     */
    fun getParentActivityIntent(sourceActivity: Activity): Intent? {
        // The platform's own parent intent wins; the manifest lookup below runs only when it is
        // null.
        val result = sourceActivity.parentActivityIntent
        if (result != null) {
            return result
        }
        val parentName: String?
        val parentActivity: ComponentName
        parentName = try {
            getParentActivityName(sourceActivity, sourceActivity.componentName)
        } catch (e: PackageManager.NameNotFoundException) {
            throw IllegalArgumentException(e)
        }
        parentName ?: return null
        parentActivity = ComponentName(sourceActivity, parentName)
        try {
            var parentIntent: Intent? = null
            // A parent with no parent of its own counts as the root and gets a main-activity
            // intent.
            if (getParentActivityName(sourceActivity, parentActivity) == null) {
                // If the parent itself has no parent, generate a main activity intent.
                parentIntent = Intent.makeMainActivity(parentActivity)
            } else {
                parentIntent = Intent().setComponent(parentActivity)
            }
            return parentIntent
        } catch (e: PackageManager.NameNotFoundException) {
            // This catch covers the second lookup, so a parent name that does not resolve gives a
            // log line and null instead of an exception.
            android.util.Log.e(TAG, "getParentActivityIntent: bad parentActivityName '$parentName' in manifest")
            return null
        }
    }


    /**
     * Makes the same root-or-component choice for any component, taking the parent's package from
     * componentName. It has no platform shortcut, so NameNotFoundException reaches the caller.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun getParentIntentForComponent(context: Activity,
            componentName: ComponentName): Intent? {
        val parentActivityName = getParentActivityName(context, componentName)
        if (parentActivityName == null) {
            return null
        }
        val parentComponent = ComponentName(componentName.packageName, parentActivityName)
        if (getParentActivityName(context, parentComponent) == null) {
            return Intent.makeMainActivity(parentComponent)
        }
        return Intent().setComponent(parentComponent)
    }

    private const val TAG = "NavUtils"

    fun  getAdController(): AdController {
        return AdController.instance
    }


    /**
     * Collections.singletonList gives an immutable one-element list that may hold null.
     */
    fun singletonList(o: Any?): List<Any?> {
        return Collections.singletonList(o)
    }

    // 在子线程执行任务，最多等待3秒，返回标志位是否已被置为true
    fun runAndWait(task: IdServiceConnector):Boolean{
        // The array is passed to DispatchRunnable on the new thread, and the result is true only
        // if its first element reads true before the wait ends.
        val array = booleanArrayOf(false)
        val t = Thread(DispatchRunnable(5, task, array))
        t.start()
        val start = System.currentTimeMillis()
        // The loop spins without sleeping for up to 3000 ms. On timeout the thread keeps running
        // and false is returned.
        while (!array[0]){
            if(System.currentTimeMillis() - start >3000){
                break;
            }
        }
        return array[0]
    }

    var initialized:Boolean = false
    var cachedField:Field? = null
}
