package com.belnotra.ads.adTools.conf

/**
 * The ad SDK a config is for: its name and the app's id and key there.
 */
class SdkInfo(@JvmField val sdkName: String, @JvmField val appId: String, @JvmField val appKey: String)

/**
 * One placement: the app's name for it ("inters_0"), the SDK placement kind it maps to and the
 * channel config's placement id (the ad unit).
 */
class PlacementInfo(
    @JvmField val placementName: String,
    @JvmField val sdkPlacementName: String,
    @JvmField val placementId: String,
)

/**
 * The ad config of the app: its SDK and its placements.
 */
class AdConfig(@JvmField val sdkInfo: SdkInfo, @JvmField val placementInfoList: List<PlacementInfo>)
