/*
 * Pairs a type number with its weight, read from the type and weight keys.
 */
package com.belnotra.ads.manager

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TypeWeight(
    @SerializedName("type") val type: Int,
    @SerializedName("weight") val weight:Int
)
