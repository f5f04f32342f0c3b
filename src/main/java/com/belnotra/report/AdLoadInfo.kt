/*
 * Describes one ad load attempt as a data record; Gson reads and writes each property under its
 * @SerializedName key, so Kotlin names can change without changing the JSON.
 */
package com.belnotra.report

import com.google.gson.annotations.SerializedName

/**
 * Start and end times are strings and load_duration is stored separately; nothing here derives one
 * from the others.
 */
data class AdLoadInfo (
    @SerializedName("timestamp") var timestamp: Long,

    @SerializedName("token") var token: String,

    @SerializedName("placementName") var placementName: String?,

    @SerializedName("sdkPlacement") var sdkPlacement: String?,

    @SerializedName("sdkPlacementId") var sdkPlacementId: String?,

    @SerializedName("load_startTime") var load_startTime: String,

    @SerializedName("load_endTime") var load_endTime: String,

    @SerializedName("load_duration") var load_duration: Long,

    @SerializedName("load_err") var load_err: Int?,

    @SerializedName("load_err_msg") var load_err_msg: String?,

    @SerializedName("load_sdk_code") var load_sdk_code: String?,

    @SerializedName("load_sdk_msg") var load_sdk_msg: String?,
)
