/*
 * Gson-mapped response holding an integer code, a message and a LinkData payload, each read and
 * written through plain accessors; it extends Result.
 */
package com.belnotra.core.linkConfTool;

import com.google.gson.annotations.SerializedName;
import com.belnotra.core.net.Result;

import androidx.annotation.Keep;

@Keep
public final class LinkConf extends Result {
    @SerializedName("data")
    private LinkData data;

    @SerializedName("msg")
    private String msg;

    /**
     * Starts at -1, so when Gson builds the object through its no-argument constructor and the
     * JSON lacks "code", the value stays -1 rather than 0.
     */
    @SerializedName("code")
    private int code = -1;

    public final int getCode() {
        return code;
    }

    public final LinkData getData() {
        return data;
    }

    public final String getMsg() {
        return msg;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final void setData(LinkData data) {
        this.data = data;
    }

    public final void setMsg(String msg) {
        this.msg = msg;
    }
}
