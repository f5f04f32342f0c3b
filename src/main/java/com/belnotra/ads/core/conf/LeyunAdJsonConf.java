/*
 * Ad configuration that Gson fills from JSON, with an id, a platform map and three lists. Every
 * collection starts empty rather than null, so JSON that leaves out a key still yields usable
 * empty collections. The setters replace whole collections.
 */
package com.belnotra.ads.core.conf;

import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.LinkedTreeMap;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class LeyunAdJsonConf {

    @SerializedName("id")
    private String id = "";

    @SerializedName("platformConf")
    private LinkedTreeMap<String, String> platformConf = new LinkedTreeMap();

    @SerializedName("adControl")
    private List<AdControlDTO> adControl = new ArrayList();

    @SerializedName("adChannelGame")
    private List<AdChannelGameDTO> adChannelGame = new ArrayList();

    @SerializedName("appPromotion")
    private List<AppPromotion> appPromotion = new ArrayList();

    public List<AdChannelGameDTO> getAdChannelGame() {
        return this.adChannelGame;
    }

    public List<AdControlDTO> getAdControl() {
        return this.adControl;
    }

    public String getId() {
        return this.id;
    }

    /**
     * Returns the live map, so edits by a caller change this object.
     */
    public LinkedTreeMap<String, String> getPlatformConf() {
        return this.platformConf;
    }

    public void setAdChannelGame(List<AdChannelGameDTO> adChannelGame) {
        this.adChannelGame = adChannelGame;
    }

    public void setAdControl(List<AdControlDTO> adControl) {
        this.adControl = adControl;
    }

    public void setPlatformConf(LinkedTreeMap<String, String> platformConf) {
        this.platformConf = platformConf;
    }
}
