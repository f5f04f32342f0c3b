/*
 * Gson-mapped payload holding the adControl list of AdControlDTO entries.
 */
package com.belnotra.ads.core.conf

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class AdControlData(
    @SerializedName("adControl")
    var adControl: List<AdControlDTO>
)
