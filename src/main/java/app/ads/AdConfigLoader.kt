/*
 * Builds the ad placement configuration from the fetched ad space settings, then leaves the
 * agreement screen for the app's main activity. Each ad control becomes a PlacementInfo named by a
 * type prefix plus a per-prefix counter. The resulting AdConfig is stored on the AdManager
 * singleton, and the same placements are then grouped by type into registry.placements. Only after
 * both are stored does it reach the activity through the callback, make sure a cert file exists,
 * start the class named in a bundled properties file and finish the activity.
 */
package app.ads

import ads.AdManager
import android.app.Application
import app.start.AgreementRunnable
import android.content.Context
import android.content.Intent
import app.ads.launch.StartupCallback
import com.belnotra.ads.adTools.conf.AdConfig
import com.belnotra.ads.adTools.conf.PlacementInfo
import com.belnotra.ads.adTools.conf.SdkInfo
import com.belnotra.core.component.AgreementAuthActivity
import com.belnotra.ads.manager.AdConfigManager
import com.belnotra.ads.manager.AdWeightUtils
import com.belnotra.ads.manager.fetchAdSpaceConf
import listener.AdConfigCallback
import adconfig.AdPlacementConfig
import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.Properties

suspend fun adConfigLoader(
    context: Context,
    manager: AdDisplayManager,
    adAppId: String,
    callback: AdConfigCallback,
) {
    AdConfigManager.lock
    AdWeightUtils.getManager().updateOrganicFlag(context)
    AdConfigManager.lock
    val mode = AdWeightUtils.getManager().resolveMode()
    val result = AdWeightUtils.getManager().fetchAdSpaceConf(context.applicationContext as Application, mode)

    val sdkInfo = SdkInfo("XiaoMiAds", adAppId, "")

    val placements = ArrayList<PlacementInfo>()
    // Next index to use for each placement prefix
    val prefixCounts = LinkedHashMap<String, Int>().withDefault { 0 }

    // A failed fetch or missing data leaves placements empty, but the empty AdConfig and grouping
    // are still stored and the activity switch still happens.
    val conf = result.getOrNull()?.data
    if (conf != null) {
        val adChannelGame = conf.adChannelGame
        if (adChannelGame != null) {
            for (adControl in adChannelGame) {
                // Rebuilt for every control. Eight types have their own prefix and suffix. The
                // twelve native types listed after them all get "<type>_" as prefix and
                // "_nativeAd" as suffix.
                val placementConfigMap = mapOf(
                    "banner" to AdPlacementConfig("XiaoMiAds", "banner_", "_bannerAd"),
                    "inters" to AdPlacementConfig("XiaoMiAds", "inters_", "_interstitialAd"),
                    "intersVideo" to AdPlacementConfig(
                        "XiaoMiAds",
                        "intersVideo_",
                        "_interstitialAd",
                    ),
                    "reward" to AdPlacementConfig("XiaoMiAds", "reward_", "_rewardVideoAd"),
                    "nativeTemplateBanner" to AdPlacementConfig(
                        "XiaoMiAds",
                        "nativeTemplateBanner_",
                        "_nativeTemplateAd",
                    ),
                    "nativeTemplateInters" to AdPlacementConfig(
                        "XiaoMiAds",
                        "nativeTemplateInters_",
                        "_nativeTemplateAd",
                    ),
                    "nativeTemplate" to AdPlacementConfig(
                        "XiaoMiAds",
                        "nativeTemplate_",
                        "_nativeTemplateAd",
                    ),
                    "splash" to AdPlacementConfig("XiaoMiAds", "splash_", "_splashAd"),
                ) + listOf(
                    "nativeSplash", "nativeSplashHotStart", "nativeBanner", "nativeInters", "nativeIntersVideo",
                    "native", "nativeVideo", "nativeFloat", "nativeEx", "nativeVideoEx", "nativeIcon",
                    "nativeVideoIcon",
                ).associateWith { AdPlacementConfig("XiaoMiAds", it + "_", "_nativeAd") }

                // An adType not in the map still yields a placement, with prefix "other_" and
                // suffix "other".
                val placementConfig = placementConfigMap.get(adControl.adType)
                    ?: AdPlacementConfig("XiaoMiAds", "other_", "other")

                val prefix = placementConfig.prefix
                // getValue falls back to the withDefault value of 0, so a prefix's first control
                // gets index 0. Three banner controls become banner_0, banner_1 and banner_2,
                // leaving the "banner_" counter at 3.
                val count = prefixCounts.getValue(prefix)
                prefixCounts.put(prefix, count + 1)

                // The second field joins the SDK name and the suffix, for example the SDK name
                // followed by "_rewardVideoAd" for reward. The third field is the control's id.
                placements.add(
                    PlacementInfo(
                        prefix + count,
                        placementConfig.sdkName + placementConfig.sdkPlacement,
                        adControl.id,
                    ),
                )
            }
        }
    }

    val registry = AdManager.getInstance()
    val adConfig = AdConfig(sdkInfo, placements)

    registry.adConfig = adConfig

    // Every prefix ends with "_", so a name like nativeVideo_0 never matches "native_". Two group
    // keys differ from their prefix stem: nativeSplashHotStart_ groups as nativeHotStart, and
    // nativeVideoIcon_ groups as nativeIconVideo.
    val placementPrefixes = arrayOf<Pair<String, String>>(
        "splash_" to "splash",
        "banner_" to "banner",
        "nativeTemplateBanner_" to "nativeTemplateBanner",
        "nativeTemplateInters_" to "nativeTemplateInters",
        "nativeTemplate_" to "nativeTemplate",
        "inters_" to "inters",
        "intersVideo_" to "intersVideo",
        "reward_" to "reward",
        "nativeSplash_" to "nativeSplash",
        "nativeSplashHotStart_" to "nativeHotStart",
        "nativeBanner_" to "nativeBanner",
        "nativeInters_" to "nativeInters",
        "nativeIntersVideo_" to "nativeIntersVideo",
        "native_" to "native",
        "nativeVideo_" to "nativeVideo",
        "nativeFloat_" to "nativeFloat",
        "nativeEx_" to "nativeEx",
        "nativeVideoEx_" to "nativeVideoEx",
        "nativeIcon_" to "nativeIcon",
        "nativeVideoIcon_" to "nativeIconVideo",
    )

    val prefixMap = linkedMapOf(*placementPrefixes)

    // Group placements by the ad type of the first matching name prefix
    val groupedMap = LinkedHashMap<String, ArrayList<PlacementInfo>>()
    val adPlacements = adConfig.placementInfoList

    for (placementInfo in adPlacements) {
        // Names built from "other_" match no entry and land in the "other" group. groupedMap keeps
        // the order in which each type first appears.
        val adType = prefixMap.entries
            .firstOrNull { placementInfo.placementName.startsWith(it.key) }
            ?.value
            ?: "other"
        groupedMap.getOrPut(adType) { ArrayList() }.add(placementInfo)
    }

    registry.placements = groupedMap

    // The callback must be a StartupCallback whose delegate is an AgreementRunnable. Otherwise a
    // ClassCastException is thrown before any activity switch.
    val agreementRunnable = (callback as StartupCallback).delegate as AgreementRunnable
    AgreementAuthActivity.DEFAULT_FLAG
    val activity = agreementRunnable.activity

    val filesDir = activity.filesDir
    // An empty file is created when it is missing. An IOException is only printed, and the flow
    // continues.
    val file = File(filesDir, activity.certFileName)

    if (!file.exists()) {
        try {
            file.createNewFile()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    val properties = Properties()
    try {
        // Any failure here is printed and the start is skipped, such as a missing asset, a missing
        // MainActivity key or an unknown class name.
        val inputStream = activity.assets.open("lyConfig.properties")
        inputStream.use { properties.load(it) }
        val fullClassName = properties.getProperty("MainActivity")
        val clazz = Class.forName(fullClassName)
        val intent = Intent(activity, clazz)
        activity.startActivity(intent)
    } catch (e: Exception) {
        e.printStackTrace()
    }

    // Runs whether or not the new activity was started.
    activity.finish()
}
