/*
 * Maps a reply to an app promotion report, through Gson keys, onto a Result subtype.
 */
package com.belnotra.report

import com.google.gson.annotations.SerializedName
import com.belnotra.core.net.Result

/**
 * The data field stays a raw String, not a parsed object.
 */
data class AppPromotionReportResult(
    @SerializedName("code")
    var code: Int,

    @SerializedName("msg")
    var msg: String,

    @SerializedName("data")
    var data: String,

    @SerializedName("request_id")
    var request_id: String
) : Result()
