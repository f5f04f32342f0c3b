/*
 * Gson-mapped ad-control response extending Result: a code, an optional message and optional
 * AdControlData, with defaults of 0 and null.
 */
package com.belnotra.ads.core.conf

import com.google.gson.annotations.SerializedName
import com.belnotra.core.net.Result
import androidx.annotation.Keep

@Keep
data class AdControlResponse(
    @SerializedName("code")
    val code: Int = 0,
    @SerializedName("msg")
    val msg: String? = null,
    @SerializedName("data")
    val data: AdControlData? = null
) : Result()
