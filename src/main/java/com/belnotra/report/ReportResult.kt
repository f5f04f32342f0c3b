/*
 * Maps a report reply onto a Result subtype, with the same four JSON keys.
 */
package com.belnotra.report

import com.google.gson.annotations.SerializedName
import com.belnotra.core.net.Result

/**
 * Its data field is kept as an unparsed String.
 */
data class ReportResult(
    @SerializedName("code")
    var code: Int,

    @SerializedName("msg")
    var msg: String,

    @SerializedName("data")
    var data: String,

    @SerializedName("request_id")
    var request_id: String
) : Result()
