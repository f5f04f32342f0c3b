package com.belnotra.ads.core.conf;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

/**
 * One "adControl" entry of the config: a switch or number under its key, kept as text.
 */
@Keep
public class AdControlDTO {
    @SerializedName("key")
    private String key;
    @SerializedName("value")
    private String value;

    public String getKey() {
        return this.key;
    }

    public String getValue() {
        return this.value;
    }
}
