/*
 * Gson-mapped promotion entry: package, icon, duration and position, each read from the JSON key
 * of the same name.
 */
package com.belnotra.ads.core.conf

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class AppPromotion(
    @SerializedName("pkg")
    val pkg: String,
    @SerializedName("icon")
    val icon: String,
    @SerializedName("duration")
    val duration: Long,
    @SerializedName("position")
    val position: Int
)
