/*
 * Holds the fields of one report request; Gson writes each one under the JSON key named in its
 * annotation.
 */
package com.belnotra.ads.factory3

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops code shrinking from removing or renaming the class and its fields, which Gson reads
 * by reflection.
 */
@Keep
data class reportParam(
    @SerializedName("version")  var version : String,
    @SerializedName("appId") var appId: Int,
    @SerializedName("userId")  var userId: String,

    @SerializedName("oaid")  var oaid: String,
    @SerializedName("adSpaceId") var adSpaceId:String,
    @SerializedName("channelId")  var channelId: Long,
    @SerializedName("adType")  var adType: String,
    @SerializedName("type")  var type: Int,
)
