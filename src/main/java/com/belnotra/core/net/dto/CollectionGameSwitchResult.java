/*
 * Gson-mapped response with a boxed code, a message of any JSON type and a list of DataDTO
 * entries, each carrying a package name, an Integer status and a version string.
 */
package com.belnotra.core.net.dto;

import com.google.gson.annotations.SerializedName;
import com.belnotra.core.net.Result;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class CollectionGameSwitchResult extends Result {
    @Keep
    public static class DataDTO {
        public String getPacName() {
            return pacName;
        }

        public Integer getStatus() {
            return status;
        }

        public String getVersion() { return version; }

        public void setPacName(String pacname) {
            this.pacName = pacname;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        @SerializedName("pacName")
        private String pacName;
        /**
         * Boxed, so a missing or null "status" stays null, and unboxing it into an int throws
         * NullPointerException.
         */
        @SerializedName("status")
        private Integer status;

        @SerializedName("version")
        private String version;
    }

    public Integer getCode() {
        return code;
    }

    public Object getMsg() {
        return msg;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setMsg(Object msg) {
        this.msg = msg;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    /**
     * Boxed like status: it is null when the key is absent, and comparing two Integer values with
     * == compares references, not numbers.
     */
    @SerializedName("code")
    private Integer code;
    @SerializedName("msg")
    private Object msg;
    /**
     * Null when "data" is absent; an empty JSON array yields an empty list.
     */
    @SerializedName("data")
    private List<DataDTO> data;

}
