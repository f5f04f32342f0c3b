/*
 * Groups response types as static nested classes; AddictedSwitchResult maps a code, a message of
 * any JSON type and a DataDTO of integer settings, and each setting keeps its declared default
 * when Gson finds no matching key.
 */
package com.belnotra.core.net;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

/**
 * Holds the answer types of the service's requests.
 */
public class RequestApiService {
@Keep
public static class AddictedSwitchResult extends Result {
    public Object getMsg() {
        return msg;
    }

    public int getCode() {
        return code;
    }

    public DataDTO getData() {
        return data;
    }

    /**
     * Reads the same field as getData but takes the result as an argument; a null result throws
     * NullPointerException.
     */
    public static DataDTO dataOf(AddictedSwitchResult result) {
        return result.data;
    }

    public void setMsg(Object msg) {
        this.msg = msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    @Keep
    public static class DataDTO {
        @SerializedName("authStatus")
        public int authStatus = 1;
        @SerializedName("loginStatus")
        public int loginStatus = 1;
        @SerializedName("chaNum")
        public int chaNum = 2;
        @SerializedName("shareStatus")
        public int shareStatus = 0;
        @SerializedName("activeChaNum")
        public int activeChaNum = -1;
        @SerializedName("deferUp")
        public int deferUp = -1;
        @SerializedName("downNum")
        public int downNum = -1;
        @SerializedName("adShowNum")
        public int adShowNum = -1;
    }

    @SerializedName("code")
    private int code;
    @SerializedName("data")
    private DataDTO data;
    /**
     * Declared as Object, so Gson fills it with a String, Double, Boolean, map or list depending
     * on the JSON value.
     */
    @SerializedName("msg")
    private Object msg;
}
}
