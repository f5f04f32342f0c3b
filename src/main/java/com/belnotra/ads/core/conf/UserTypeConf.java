/*
 * User type response that Gson fills, holding a status code and an integer organic flag. Both
 * fields read 0 when their keys are absent.
 */
package com.belnotra.ads.core.conf;

import com.google.gson.annotations.SerializedName;
import com.belnotra.core.net.Result;

import androidx.annotation.Keep;

@Keep
public class UserTypeConf extends Result {
    @SerializedName("code")
    private int code;

    @SerializedName("organic")
    private int organic;

    public int getCode() {
        return this.code;
    }

    public int getOrganic() {
        return this.organic;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setOrganic(int organic) {
        this.organic = organic;
    }
}
