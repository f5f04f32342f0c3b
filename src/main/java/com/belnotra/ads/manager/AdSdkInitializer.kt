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
import app.ads.launch.NetworkConfState
import util.AdLaunchParams
import java.util.ArrayList
import java.util.Calendar
import java.util.LinkedHashMap

class AdSdkInitializer(
    private val adManager: AdConfigManager,
    private val application: Application,
    private val activityHolder: AdLaunchParams
) {

    /**
     * Order matters: user type and network config are loaded first, and everything after reads
     * controls from AdConfigManager.
     */
    suspend fun run() {
        adManager.fetchUserType(application)
        adManager.applyNetworkConf(application, adManager.resolveMode())
        val adManager2 = AdManager.getInstance()
        // Refreshes network state after "delayInitAdSdkTime" ms. A missing or non-numeric value
        // means no delay.
        AdController.instance.scheduleCallback(try {
            AdConfigManager.instance.findControl("delayInitAdSdkTime")!!.value!!.toLong()
        } catch (e: Throwable) {
            0L
        }, object : NetworkConfState { override fun run() = AdController.instance.refreshNetState() })
        // "cahads" must hold exactly seven '+'-separated integers, e.g. "1+0+1+1+0+0+1". Negative
        // entries are dropped first, so one negative leaves six and every type falls back to 0.
        val intArray2: IntArray = try {
            val value = AdConfigManager.instance.findControl("cahads")?.value
            val parsed = if (value != null) {
                val parts = value.split("+").map { it.toInt() }.filter { it >= 0 }
                if (parts.size == 7) parts.toIntArray() else null
            } else {
                null
            }
            parsed!!
        } catch (e: Throwable) {
            intArrayOf(0, 0, 0, 0, 0, 0, 0)
        }
        listOf(
            AdType.BANNER_AD,
            AdType.INTERSTITIAL_AD,
            AdType.REWARD_VIDEO_AD,
            AdType.NATIVE_INTERS_AD,
            AdType.NATIVE_AD,
            AdType.NATIVE_TEMPLATE_INTERS_AD,
            AdType.NATIVE_TEMPLATE_AD
        ).let { list ->
            for (i in intArray2.indices) {
                val adType = if (i < list.size) list[i] else AdType.FAILED_AD
                // Only an entry of exactly 1 enables its ad type. Any other value disables it.
                adManager2.enabledMap[adType] = intArray2[i] == 1
                adType.toString()
            }
        }
        val adController = activityHolder.controller as AdController
        val adLimitManager = AdLimitManager.instance
        // Per-day ad state is kept as JSON under "SL_AdMaxControl". Missing or unreadable JSON
        // starts an empty state stamped now.
        adLimitManager.adMaxControlConf = try {
            adLimitManager.gson.fromJson<SeAdConf>(
                AdConfigManager.instance.prefs().getString("SL_AdMaxControl"),
                object : TypeToken<SeAdConf>() {}.type
            )!!
        } catch (e: Throwable) {
            SeAdConf(System.currentTimeMillis(), LinkedHashMap())
        }
        val instance = Calendar.getInstance()
        val instance2 = Calendar.getInstance()
        instance2.setTimeInMillis(adLimitManager.adMaxControlConf.time)
        // Both year and day-of-year are compared, because day-of-year alone repeats each year. A
        // new calendar day restamps the state and clears it.
        if (instance.get(Calendar.YEAR) != instance2.get(Calendar.YEAR) || instance.get(Calendar.DAY_OF_YEAR) != instance2.get(
                Calendar.DAY_OF_YEAR
            )
        ) {
            adLimitManager.adMaxControlConf.time = System.currentTimeMillis()
            adLimitManager.adMaxControlConf.adState.clear()
        }
        // Applied after the daily reset, so flags from a previous day are not carried over.
        adLimitManager.applyAdControlFlags(adLimitManager.adMaxControlConf)
        val defaultLimits = intArrayOf(0, 0, 0, 0, 0)
        // Index 0 of "scadmc" is the per-day reduction step. Indices 1 to 4 are the P_INTERS,
        // P_VIDEO, P_BANNER and P_NATIVE limits. Negative entries are removed, which shifts later
        // ones left.
        val intArray3: IntArray = try {
            val value2 = AdConfigManager.instance.findControl("scadmc")?.value
            val parsed = if (value2 != null) {
                value2.split("+").map { it.toInt() }.filter { it >= 0 }.toIntArray()
            } else {
                null
            }
            parsed!!
        } catch (e2: Throwable) {
            defaultLimits
        }
        // Same layout as "scadmc" for indices 1 to 4, but these fill defaultMap.
        val intArray5: IntArray = try {
            val value3 = AdConfigManager.instance.findControl("ssadmc")?.value
            val parsed = if (value3 != null) {
                value3.split("+").map { it.toInt() }.filter { it >= 0 }.toIntArray()
            } else {
                null
            }
            parsed!!
        } catch (e22: Throwable) {
            defaultLimits
        }
        // "sadrtc" holds the per-day refresh step and its cap; fewer than two entries fall back to 0+0.
        val longArray3: LongArray = try {
            val value4 = AdConfigManager.instance.findControl("sadrtc")?.value
            val parsed = if (value4 != null) {
                value4.split("+").map { it.toLong() }.filter { it >= 0L }.takeIf { it.size >= 2 }?.toLongArray()
            } else {
                null
            }
            parsed!!
        } catch (e222: Throwable) {
            longArrayOf(0L, 0L)
        }
        // Missing trailing entries fall back to the defaults
        val intArray7 = IntArray(5) { i -> if (i < intArray3.size) intArray3[i] else defaultLimits[i] }
        val intArray8 = IntArray(5) { i -> if (i < intArray5.size) intArray5[i] else defaultLimits[i] }
        adLimitManager.cacheMap[AdType.P_INTERS] = Integer.valueOf(intArray7[1])
        adLimitManager.cacheMap[AdType.P_VIDEO] = Integer.valueOf(intArray7[2])
        adLimitManager.cacheMap[AdType.P_BANNER] = Integer.valueOf(intArray7[3])
        adLimitManager.cacheMap[AdType.P_NATIVE] = Integer.valueOf(intArray7[4])
        adLimitManager.defaultMap[AdType.P_INTERS] = Integer.valueOf(intArray8[1])
        adLimitManager.defaultMap[AdType.P_VIDEO] = Integer.valueOf(intArray8[2])
        adLimitManager.defaultMap[AdType.P_BANNER] = Integer.valueOf(intArray8[3])
        adLimitManager.defaultMap[AdType.P_NATIVE] = Integer.valueOf(intArray8[4])
        val adReduceValue = intArray7[0]
        val adTimeRefresh = longArray3[0]
        val adTimeRefreshMax = longArray3[1]
        // Whole days since the time under "f_i_t_k". If that key is absent the result is 0.
        // Division truncates, so 47 hours counts as 1 day.
        val daysPassed =
            ((System.currentTimeMillis() - PrefsStore.get("leyunConf").getLong("f_i_t_k", System.currentTimeMillis())) / 86400000L).toInt()
        // Each limit shrinks by daysPassed times the step, never below 0. With limit 10, step 2
        // and 3 days, the result is max(0, 10 - 6) = 4. After 5 days it stays at 0.
        for ((key, value5) in adLimitManager.cacheMap.entries) {
            val adType: AdType = key
            adLimitManager.cacheMap[adType] = Integer.valueOf(Math.max(0, value5 - (daysPassed * adReduceValue)))
        }
        for ((key2, value6) in adLimitManager.defaultMap.entries) {
            val adType2: AdType = key2
            adLimitManager.defaultMap[adType2] = Integer.valueOf(Math.max(0, value6 - (daysPassed * adReduceValue)))
        }
        // With step 5 and 4 days this gives 20, which is then capped at the second "sadrtc" value.
        adLimitManager.refreshIntervalSec = Math.max(0L, daysPassed * adTimeRefresh)
        if (adLimitManager.refreshIntervalSec > adTimeRefreshMax) {
            adLimitManager.refreshIntervalSec = adTimeRefreshMax
        }
        adLimitManager.cacheMap.toString()
        adLimitManager.defaultMap.toString()
        val sadms = try {
            AdConfigManager.instance.findControl("sadms")!!.value!!.toInt()
        } catch (e73: Throwable) {
            0
        }
        // A "sadms" of 0, or a missing value, selects adMode true.
        adLimitManager.adMode = sadms == 0
        SpaceReporter.instance.packageName = LeyunAdApplication.instance!!.packageName
        // "1.0.0" is used when the package lookup fails.
        SpaceReporter.instance.versionCode = try {
            LeyunAdApplication.instance!!.packageManager.getPackageInfo(
                SpaceReporter.instance.packageName,
                1
            ).versionName
        } catch (e4: Throwable) {
            "1.0.0"
        }
        AdConfigManager.instance.setString("APP_ID", "")
        AdConfigManager.instance.setString(
            "CHANNEL_ID",
            ""
        )
        AppUtils.getDeviceOaid()
        SpaceReporter.instance.enabled =
            AdConfigManager.instance.getControlIntValue("reportAdInfoSwitch") == 1
        PromotionReporter.instance.lastPackage = LeyunAdApplication.instance!!.packageName
        val promotionVersionName = try {
            LeyunAdApplication.instance!!.packageManager.getPackageInfo(
                PromotionReporter.instance.lastPackage,
                1
            ).versionName
        } catch (e5: Throwable) {
            "1.0.0"
        }
        PromotionReporter.instance.enabled =
            AdConfigManager.instance.getControlIntValue("reportAppPromotionSwitch") == 1
        adController.prepare()
        val launchConfig = Maybe.of(AdConfigManager.instance.getLaunchConfig())
        val activity = activityHolder.activity as Activity
        val launchAction = ActivityAction(activity, 0)
        // The launch action runs only when a launch config is present.
        launchConfig.value?.let { launchAction.invoke(it) }
        val networkMonitor = NetworkMonitor.getInstance()
        networkMonitor.activity = adController.currentActivity
        networkMonitor.startCheck()
        adController.bannerOnTop = try {
            AdConfigManager.instance.findControl("bannerLocation")!!.value!!.toInt() == 1
        } catch (e6: Throwable) {
            false
        }
        val splashDelay = AdConfigManager.instance.getLaunchDelays()[0]
        // A negative first launch delay skips the scheduled resident native ad.
        if (splashDelay >= 0) {
            adController.launch { adController.scheduleResidentNativeAd(activity, splashDelay) }
        }
        adController.showSplashAd(activity)
        // Banner setup runs only when a resident activity exists.
        adController.currentActivity?.let { residentActivity ->
            val bannerManager = BannerManager.instance
            val sadms1 = try {
                AdConfigManager.instance.findControl("sadms")!!.value!!.toInt()
            } catch (e7: Throwable) {
                0
            }
            bannerManager.adMode = sadms1 == 0
            for ((key3, value7) in bannerManager.adUnitKeys.entries) {
                val adType3: AdType = key3
                // An ad type stays enabled unless its unit key resolves to -1 or the lookup
                // throws.
                bannerManager.adTypeEnabled[adType3] =
                    (try {
                        AdConfigManager.instance.getLongOrRandom(value7, -1L)
                    } catch (e8: Throwable) {
                        -1L
                    }) != -1L
            }
            bannerManager.lazyInstance = try {
                AdConfigManager.instance.findControl("rbibs")!!.value!!.toInt() == 1
            } catch (e9: Throwable) {
                false
            }
            val longOrRandom = AdConfigManager.instance.getLongOrRandom("autoRefreshBannerTime", 35000L)
            // Equivalent to max(10000, value): refresh is never faster than 10 s. The default of
            // 35000 ms gives 35, and 4000 gives 10.
            val coerceAtLeast = 10000L.coerceAtLeast(longOrRandom)
            bannerManager.refreshIntervalSec = (coerceAtLeast / 1000).toInt()
            BannerManager::class.simpleName
            if (AdMode.ML == AdConfigManager.instance.resolveMode()) {
                bannerManager.launch { bannerManager.hasCachedAd(residentActivity) }
            }
            // The previous job is cancelled first so only one refresh loop runs.
            bannerManager.refreshJob?.cancel()
            bannerManager.refreshJob = bannerManager.launch { bannerManager.refreshAds(residentActivity) }
            adController.showFloatingView(residentActivity, false)
        }
        AdController.attachFloatingView(activity, false)
        // In ML mode, promotions are split by position 1 and 2 and passed with the screen size as
        // slots 0 and 1. Entries must be non-null.
        if (AdConfigManager.instance.resolveMode() == AdMode.ML) {
            val list: List<AppPromotion?> = AdConfigManager.instance.appPromotions
            if (list.isNotEmpty()) {
                val width = activity.getWindowManager().getDefaultDisplay().getWidth()
                val height = activity.getWindowManager().getDefaultDisplay().getHeight()
                val arrayList: MutableList<AppPromotion?> = ArrayList()
                val it5 = list.iterator()
                while (it5.hasNext()) {
                    val next = it5.next()
                    if (next!!.position == 1) {
                        arrayList.add(next)
                    }
                }
                val arrayList2: MutableList<AppPromotion?> = ArrayList()
                val it6 = list.iterator()
                while (it6.hasNext()) {
                    val next2 = it6.next()
                    if (next2!!.position == 2) {
                        arrayList2.add(next2)
                    }
                }
                activity.runOnUiThread(Runnable { AdController.instance.loadDelayedAd(activity, arrayList, width, height, 0) })
                activity.runOnUiThread(Runnable { AdController.instance.loadDelayedAd(activity, arrayList2, width, height, 1) })
            }
        }
        // The config of the user's type is taken and its switches read: the game activity's
        // channel list loads start on it.
        AdLaunchTask(activity as GameV2Activity, 0).run()
    }

}
