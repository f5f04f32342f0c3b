/*
 * Response body of the network configuration request, which Gson reads into code, msg and a nested
 * DataDTO. ConfCallback accepts the response only when code is 0 and data is non-null. Otherwise
 * it builds an error text from code and msg.
 */
package com.belnotra.ads.core.conf;

import com.google.gson.annotations.SerializedName;
import com.belnotra.core.net.Result;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class LeyunAdNetworkConf extends Result {
    @SerializedName("code")
    private int code;
    @SerializedName("data")
    private DataDTO data;
    /**
     * Declared as Object so any JSON type can land here; callers only put it into a string.
     */
    @SerializedName("msg")
    private Object msg;

    public int getCode() {
        return this.code;
    }

    public DataDTO getData() {
        return this.data;
    }

    public Object getMsg() {
        return this.msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public void setMsg(Object msg) {
        this.msg = msg;
    }

    @Keep
    public static class DataDTO {

        @SerializedName("adChannelGame")
        private List<AdChannelGameDTO> adChannelGame;

        @SerializedName("adControl")
        private List<AdControlDTO> adControl;

        @SerializedName("appPromotion")
        private List<AppPromotion> appPromotion;

        /**
         * Stays 0 when the response leaves out natureFlag.
         */
        @SerializedName("natureFlag")
        private int natureFlag = 0;

        public List<AdChannelGameDTO> getAdChannelGame() {
            return this.adChannelGame;
        }

        public List<AdControlDTO> getAdControl() {
            return this.adControl;
        }

        public List<AppPromotion> getAppPromotion() {
            return this.appPromotion;
        }

        public int getNatureFlag() {
            return this.natureFlag;
        }

        public void setAdChannelGame(List<AdChannelGameDTO> adChannelGame) {
            this.adChannelGame = adChannelGame;
        }

        public void setAdControl(List<AdControlDTO> adControl) {
            this.adControl = adControl;
        }
    }
}
