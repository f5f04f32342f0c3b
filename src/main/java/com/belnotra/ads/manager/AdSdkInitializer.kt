/*
 * Runs the one-pass startup of the ad layer as a suspend sequence. User type and network conf come
 * first; control values from AdConfigManager are then parsed into AdManager's enabled map,
 * AdLimitManager's daily caps and refresh interval, the reporters' switches and BannerManager's
 * settings. Each control is read inside try/catch, so a missing or malformed value falls back to a
 * fixed default instead of aborting. Once the limits are in place, the controller is prepared, the
 * launch config is applied, the network monitor starts, and the splash, resident native, banner
 * and floating views are launched. Promotion icons appear only in ML mode, and AdLaunchTask runs
 * last.
 */
package com.belnotra.ads.manager

import adcontrol.AdLimitManager
import adcontrol.BannerManager
import ads.AdManager
import android.app.Activity
import android.app.Application
import com.google.gson.reflect.TypeToken
import com.belnotra.ads.adTools.manager.SeAdConf
import com.belnotra.ads.component.LeyunAdApplication
import com.leyun.cocosplayer.component.GameV2Activity
import app.device.AppUtils
import ads.image.PrefsStore
import ads.image.Maybe
import com.belnotra.ads.core.conf.AppPromotion
import kotlinx.coroutines.launch
import app.policy.NetworkMonitor
import ad.report.PromotionReporter
import ad.report.SpaceReporter
import startup.ActivityAction
import app.ads.launch.AdController
import app.ads.launch.AdLaunchTask
import app.ads.launch.AdType
import app.ads.launch.ScheduledAction
import util.AdLaunchParams
import java.util.ArrayList
import java.util.Calendar
import java.util.LinkedHashMap

class AdSdkInitializer(
    private val configManager: AdConfigManager,
    private val application: Application,
    private val activityHolder: AdLaunchParams
) {

    suspend fun run() {
        // Suspends until the user type is fetched; applyNetworkConf runs only afterwards, with the
        // mode resolveMode returns at that point.
        configManager.fetchUserType(application)
        configManager.applyNetworkConf(application, configManager.resolveMode())
        val adManager = AdManager.getInstance()
        // Schedules refreshNetState after the delay in delayInitAdSdkTime; a missing or
        // non-numeric value means a delay of 0.
        AdController.instance.scheduleCallback(try {
            AdConfigManager.instance.findControl("delayInitAdSdkTime")!!.value!!.toLong()
        } catch (e: Throwable) {
            0L
        }, object : ScheduledAction { override fun run() = AdController.instance.refreshNetState() })
        val enabledFlags: IntArray = try {
            val value = AdConfigManager.instance.findControl("cahads")?.value
            val parsed = if (value != null) {
                // Negatives are dropped before the size check, so "1+-1+1+0+0+0+0" leaves six
                // parts and all seven types fall back to off; a non-number throws and gives the
                // same all-zero result.
                val parts = value.split("+").map { it.toInt() }.filter { it >= 0 }
                if (parts.size == 7) parts.toIntArray() else null
            } else {
                null
            }
            parsed!!
        } catch (e: Throwable) {
            intArrayOf(0, 0, 0, 0, 0, 0, 0)
        }
        // Flags map by position onto this list: "1+0+1+0+0+0+0" enables only BANNER_AD and
        // REWARD_VIDEO_AD, and any flag other than exactly 1, such as 2, counts as off.
        listOf(
            AdType.BANNER_AD,
            AdType.INTERSTITIAL_AD,
            AdType.REWARD_VIDEO_AD,
            AdType.NATIVE_INTERS_AD,
            AdType.NATIVE_AD,
            AdType.NATIVE_TEMPLATE_INTERS_AD,
            AdType.NATIVE_TEMPLATE_AD
        ).let { list ->
            for (i in enabledFlags.indices) {
                val adType = if (i < list.size) list[i] else AdType.FAILED_AD
                adManager.enabledMap[adType] = enabledFlags[i] == 1
            }
        }
        val adController = activityHolder.controller as AdController
        val adLimitManager = AdLimitManager.instance
        // The conf is read from the SL_AdMaxControl pref; absent or unreadable JSON starts a fresh
        // conf stamped now with an empty state map.
        adLimitManager.adMaxControlConf = try {
            adLimitManager.gson.fromJson<SeAdConf>(
                AdConfigManager.instance.prefs().getString("SL_AdMaxControl"),
                object : TypeToken<SeAdConf>() {}.type
            )!!
        } catch (e: Throwable) {
            SeAdConf(System.currentTimeMillis(), LinkedHashMap())
        }
        val today = Calendar.getInstance()
        val stateDay = Calendar.getInstance()
        stateDay.setTimeInMillis(adLimitManager.adMaxControlConf.time)
        // Year and day of year are compared, so a conf saved yesterday, or on the same date a year
        // earlier, gets its time restamped and adState cleared.
        if (today.get(Calendar.YEAR) != stateDay.get(Calendar.YEAR) || today.get(Calendar.DAY_OF_YEAR) != stateDay.get(
                Calendar.DAY_OF_YEAR
            )
        ) {
            adLimitManager.adMaxControlConf.time = System.currentTimeMillis()
            adLimitManager.adMaxControlConf.adState.clear()
        }
        // Saved after the daily reset, so counts from a previous day are not carried over.
        adLimitManager.saveAdMaxControlConf(adLimitManager.adMaxControlConf)
        val defaultLimits = intArrayOf(0, 0, 0, 0, 0)
        val scadmc: IntArray = try {
            val value = AdConfigManager.instance.findControl("scadmc")?.value
            val parsed = if (value != null) {
                value.split("+").map { it.toInt() }.filter { it >= 0 }.toIntArray()
            } else {
                null
            }
            parsed!!
        } catch (e: Throwable) {
            defaultLimits
        }
        val ssadmc: IntArray = try {
            val value = AdConfigManager.instance.findControl("ssadmc")?.value
            val parsed = if (value != null) {
                value.split("+").map { it.toInt() }.filter { it >= 0 }.toIntArray()
            } else {
                null
            }
            parsed!!
        } catch (e: Throwable) {
            defaultLimits
        }
        // "sadrtc" holds the per-day refresh step and its cap; fewer than two entries fall back to 0+0.
        val sadrtc: LongArray = try {
            val value = AdConfigManager.instance.findControl("sadrtc")?.value
            val parsed = if (value != null) {
                value.split("+").map { it.toLong() }.filter { it >= 0L }.takeIf { it.size >= 2 }?.toLongArray()
            } else {
                null
            }
            parsed!!
        } catch (e: Throwable) {
            longArrayOf(0L, 0L)
        }
        // Missing trailing entries fall back to the defaults
        val cacheMapLimits = IntArray(5) { i -> if (i < scadmc.size) scadmc[i] else defaultLimits[i] }
        val defaultMapLimits = IntArray(5) { i -> if (i < ssadmc.size) ssadmc[i] else defaultLimits[i] }
        // Index 0 of cacheMapLimits is the daily reduction; indices 1 to 4 are the caps for
        // P_INTERS, P_VIDEO, P_BANNER and P_NATIVE, so scadmc "2+10+8" leaves the last two caps at
        // 0.
        adLimitManager.cacheMap[AdType.P_INTERS] = cacheMapLimits[1]
        adLimitManager.cacheMap[AdType.P_VIDEO] = cacheMapLimits[2]
        adLimitManager.cacheMap[AdType.P_BANNER] = cacheMapLimits[3]
        adLimitManager.cacheMap[AdType.P_NATIVE] = cacheMapLimits[4]
        adLimitManager.defaultMap[AdType.P_INTERS] = defaultMapLimits[1]
        adLimitManager.defaultMap[AdType.P_VIDEO] = defaultMapLimits[2]
        adLimitManager.defaultMap[AdType.P_BANNER] = defaultMapLimits[3]
        adLimitManager.defaultMap[AdType.P_NATIVE] = defaultMapLimits[4]
        val adReduceValue = cacheMapLimits[0]
        val adTimeRefresh = sadrtc[0]
        val adTimeRefreshMax = sadrtc[1]
        // Whole days since the f_i_t_k time in leyunConf, at 86400000 ms per day; when the key is
        // absent the default is now, giving 0 days and no reduction.
        val daysPassed =
            ((System.currentTimeMillis() - PrefsStore.get("leyunConf").getLong("f_i_t_k", System.currentTimeMillis())) / 86400000L).toInt()
        // Each cap drops by daysPassed times the reduction and is floored at 0: scadmc
        // "2+10+8+6+4" after 3 days gives 4, 2, 0 and 0 (4 minus 6 clamped).
        for ((adType, limit) in adLimitManager.cacheMap.entries) {
            adLimitManager.cacheMap[adType] = Math.max(0, limit - (daysPassed * adReduceValue))
        }
        // Default caps shrink by the same scadmc reduction, not by any value taken from ssadmc.
        for ((adType, limit) in adLimitManager.defaultMap.entries) {
            adLimitManager.defaultMap[adType] = Math.max(0, limit - (daysPassed * adReduceValue))
        }
        // The interval grows linearly with days up to the cap: sadrtc "5+30" gives 20 after 4 days
        // and 30 after 10.
        adLimitManager.refreshIntervalSec = Math.max(0L, daysPassed * adTimeRefresh)
        if (adLimitManager.refreshIntervalSec > adTimeRefreshMax) {
            adLimitManager.refreshIntervalSec = adTimeRefreshMax
        }
        val sadms = try {
            AdConfigManager.instance.findControl("sadms")!!.value!!.toInt()
        } catch (e: Throwable) {
            0
        }
        // adMode is true when sadms is 0, absent or unparsable, and false for any other number.
        adLimitManager.adMode = sadms == 0
        SpaceReporter.instance.packageName = LeyunAdApplication.instance!!.packageName
        // If the version name lookup throws, for example when the package is not found, "1.0.0" is
        // used.
        SpaceReporter.instance.versionCode = try {
            LeyunAdApplication.instance!!.packageManager.getPackageInfo(
                SpaceReporter.instance.packageName,
                1
            ).versionName
        } catch (e: Throwable) {
            "1.0.0"
        }
        AdConfigManager.instance.setString("APP_ID", "")
        AdConfigManager.instance.setString(
            "CHANNEL_ID",
            ""
        )
        AppUtils.getDeviceOaid()
        // Each reporting switch is on only when its control equals exactly 1.
        SpaceReporter.instance.enabled =
            AdConfigManager.instance.getControlIntValue("reportAdInfoSwitch") == 1
        PromotionReporter.instance.lastPackage = LeyunAdApplication.instance!!.packageName
        val promotionVersionName = try {
            LeyunAdApplication.instance!!.packageManager.getPackageInfo(
                PromotionReporter.instance.lastPackage,
                1
            ).versionName
        } catch (e: Throwable) {
            "1.0.0"
        }
        PromotionReporter.instance.enabled =
            AdConfigManager.instance.getControlIntValue("reportAppPromotionSwitch") == 1
        adController.prepare()
        val launchConfig = Maybe.of(AdConfigManager.instance.getLaunchConfig())
        val activity = activityHolder.activity as Activity
        val launchAction = ActivityAction(activity, 0)
        // The launch action runs only when the launch config holds a value.
        launchConfig.value?.let { launchAction.invoke(it) }
        val networkMonitor = NetworkMonitor.getInstance()
        networkMonitor.activity = adController.currentActivity
        networkMonitor.startCheck()
        adController.bannerOnTop = try {
            AdConfigManager.instance.findControl("bannerLocation")!!.value!!.toInt() == 1
        } catch (e: Throwable) {
            false
        }
        // A negative first launch delay skips the resident native ad; 0 or more schedules it on
        // the controller's scope with that delay.
        val residentAdDelay = AdConfigManager.instance.getLaunchDelays()[0]
        if (residentAdDelay >= 0) {
            adController.launch { adController.scheduleResidentNativeAd(activity, residentAdDelay) }
        }
        adController.showSplashAd(activity)
        // Banner setup runs only when the controller has a current activity; otherwise banners are
        // neither configured nor refreshed here.
        adController.currentActivity?.let { residentActivity ->
            val bannerManager = BannerManager.instance
            val sadms1 = try {
                AdConfigManager.instance.findControl("sadms")!!.value!!.toInt()
            } catch (e: Throwable) {
                0
            }
            bannerManager.adMode = sadms1 == 0
            // A unit type is enabled unless its key resolves to -1 or the lookup throws.
            for ((adType, unitKey) in bannerManager.adUnitKeys.entries) {
                bannerManager.adTypeEnabled[adType] =
                    (try {
                        AdConfigManager.instance.getLongOrRandom(unitKey, -1L)
                    } catch (e: Throwable) {
                        -1L
                    }) != -1L
            }
            bannerManager.preloadBanner = try {
                AdConfigManager.instance.findControl("rbibs")!!.value!!.toInt() == 1
            } catch (e: Throwable) {
                false
            }
            val configuredRefreshMillis = AdConfigManager.instance.getLongOrRandom("autoRefreshBannerTime", 35000L)
            // Refresh is floored at 10000 ms: the default 35000 gives 35 s, and a configured 4000
            // gives 10 s.
            val refreshMillis = 10000L.coerceAtLeast(configuredRefreshMillis)
            bannerManager.refreshIntervalSec = (refreshMillis / 1000).toInt()
            if (AdMode.ML == AdConfigManager.instance.resolveMode()) {
                bannerManager.launch { bannerManager.ensureBannerCached(residentActivity) }
            }
            // The previous job is cancelled first, so repeated runs keep a single refresh job in
            // refreshJob.
            bannerManager.refreshJob?.cancel()
            bannerManager.refreshJob = bannerManager.launch { bannerManager.refreshAds(residentActivity) }
            adController.showFloatingView(residentActivity, false)
        }
        AdController.attachFloatingView(activity, false)
        if (AdConfigManager.instance.resolveMode() == AdMode.ML) {
            val list: List<AppPromotion?> = AdConfigManager.instance.appPromotions
            if (list.isNotEmpty()) {
                val width = activity.getWindowManager().getDefaultDisplay().getWidth()
                val height = activity.getWindowManager().getDefaultDisplay().getHeight()
                // Only positions 1 and 2 are shown, as slot 0 and slot 1; other positions are
                // skipped, and a null entry throws at the !! check.
                val slot0: MutableList<AppPromotion?> = ArrayList()
                val slot0Iterator = list.iterator()
                while (slot0Iterator.hasNext()) {
                    val promotion = slot0Iterator.next()
                    if (promotion!!.position == 1) {
                        slot0.add(promotion)
                    }
                }
                val slot1: MutableList<AppPromotion?> = ArrayList()
                val slot1Iterator = list.iterator()
                while (slot1Iterator.hasNext()) {
                    val promotion = slot1Iterator.next()
                    if (promotion!!.position == 2) {
                        slot1.add(promotion)
                    }
                }
                // Icons are placed on the UI thread using the display width and height read above.
                activity.runOnUiThread(Runnable { AdController.instance.showPromotionIcons(activity, slot0, width, height, 0) })
                activity.runOnUiThread(Runnable { AdController.instance.showPromotionIcons(activity, slot1, width, height, 1) })
            }
        }
        // The config of the user's type is taken and its switches read: the game activity's
        // channel list loads start on it.
        AdLaunchTask(activity as GameV2Activity, 0).run()
    }

}
