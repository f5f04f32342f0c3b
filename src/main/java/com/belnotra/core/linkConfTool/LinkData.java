/*
 * Gson-mapped payload of two strings taken from the JSON keys "private_policy" and
 * "user_agreement"; either stays null when its key is missing, and the accessors keep the
 * snake_case spelling of the field names.
 */
package com.belnotra.core.linkConfTool;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

@Keep
public final class LinkData {
    @SerializedName("private_policy")
    private String private_policy;

    @SerializedName("user_agreement")
    private String user_agreement;

    public final String getPrivate_policy() {
        return private_policy;
    }

    public final String getUser_agreement() {
        return user_agreement;
    }

    public final void setPrivate_policy(String private_policy) {
        this.private_policy = private_policy;
    }

    public final void setUser_agreement(String user_agreement) {
        this.user_agreement = user_agreement;
    }
}
