/*
 * Holds one ad-close report record, serialized with Gson under JSON keys that match the property
 * names exactly.
 */
package com.belnotra.report

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep as KeepModel

/**
 * Keep stops code shrinking from removing or renaming these properties, which Gson reads by
 * reflection. Only the three placement fields are nullable. The show start and end times are
 * strings, while the click time is a Long.
 */
@KeepModel
data class AdCloseInfo(
    @SerializedName("timestamp")
    var timestamp: Long,
    @SerializedName("token")
    var token: String,
    // 广告位
    @SerializedName("placementName")
    var placementName: String?,
    // sdk广告位号
    @SerializedName("sdkPlacement")
    var sdkPlacement: String?,
    @SerializedName("sdkPlacementId")
    var sdkPlacementId: String?,
    @SerializedName("ecpm")
    var ecpm: Double,
    @SerializedName("adnName")
    var adnName: String,
    @SerializedName("adnPlacementId")
    var adnPlacementId: String,

    // 显示广告开始时间
    @SerializedName("show_startTime")
    var show_startTime: String,
    @SerializedName("show_endTime")
    var show_endTime: String,
    @SerializedName("show_duration")
    var show_duration: Long,
    @SerializedName("show_hide")
    var show_hide: Int,
    // 点击次数
    @SerializedName("show_click")
    var show_click: Int,
    @SerializedName("show_clickTime")
    var show_clickTime: Long
){


}
