/*
 * Holds one ad show event as a Gson-mapped record: when it happened, its token, which placement
 * and ad network served it, the ecpm, error codes and messages, and two visibility flags.
 */
package com.belnotra.report

import com.google.gson.annotations.SerializedName

/**
 * Each property is a var bound to an explicit JSON key, so renaming a Kotlin property leaves the
 * wire format unchanged; the sdk placement and show error fields are nullable, the network fields
 * are not.
 */
data class AdShowInfo(
    @SerializedName("timestamp")
    var timestamp: Long,
    @SerializedName("token")
    var token: String,
    @SerializedName("placementName")
    var placementName: String?,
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
    @SerializedName("show_err")
    var show_err: Int?,
    @SerializedName("show_err_msg")
    var show_err_msg: String?,
    @SerializedName("show_sdk_code")
    var show_sdk_code: String?,
    @SerializedName("show_sdk_msg")
    var show_sdk_msg: String?,

    @SerializedName("show_hide")
    var show_hide: Int,
    @SerializedName("in_foreground")
    var in_foreground: Boolean
)
