/*
 * Serializable record of one ad channel entry that Gson fills from JSON, each field bound to the
 * key named in its annotation. @Keep holds the class and its members through shrinking, so
 * reflection can still find them. AdWeightUtils.buildWeightList reads adConsume and typeWeight to
 * build the weight list for an entry.
 */
package com.belnotra.ads.core.conf;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class AdChannelGameDTO implements Serializable {

    @SerializedName("adConsume")
    private int adConsume;
    @SerializedName("adStyle")
    private int adStyle;
    @SerializedName("adType")
    private String adType;
    @SerializedName("id")
    private String id;
    /**
     * JSON text holding a list of type and weight pairs; it is parsed only when adConsume is 4.
     */
    @SerializedName("typeWeight")
    private String typeWeight;
    /**
     * These initial values stay when a key is absent from the JSON, because Gson builds the object
     * through the implicit no-arg constructor. The defaults are weight 1, misTouch -1, and 0 for
     * the flags and ecpm.
     */
    @SerializedName("weight")
    private int weight = 1;
    @SerializedName("misTouch")
    private int misTouch = -1;
    @SerializedName("misjudge")
    private int misjudge = 0;
    @SerializedName("transfer")
    private int transfer = 0;
    @SerializedName("ecpm")
    private double ecpm = 0.0;

    public int getAdConsume() {
        return this.adConsume;
    }

    public int getAdStyle() {
        return this.adStyle;
    }

    public String getAdType() {
        return this.adType;
    }

    public double getEcpm() {
        return this.ecpm;
    }

    public String getId() {
        return this.id;
    }

    /**
     * Returns misTouch, which is -1 when the key was not sent.
     */
    public int getMT() {
        return this.misTouch;
    }

    public int getMisjudge() {
        return this.misjudge;
    }

    public String getTypeWeight() {
        return this.typeWeight;
    }

    public int getWeight() {
        return this.weight;
    }

    /**
     * True only when transfer is exactly 1; the default 0, or values such as 2 or -1, give false.
     */
    public boolean isDl() {
        return this.transfer == 1;
    }

    /**
     * Same exact-1 test as isDl, on misjudge.
     */
    public boolean isMj() {
        return this.misjudge == 1;
    }

    public void setAdConsume(int adConsume) {
        this.adConsume = adConsume;
    }

    public void setAdStyle(int adStyle) {
        this.adStyle = adStyle;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTypeWeight(String typeWeight) {
        this.typeWeight = typeWeight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}
