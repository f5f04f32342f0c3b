package app.ads.launch;

/** A load request for one ad unit (the name the ad objects use for an AdRequest). */
public class ConfigRequest extends AdRequest {
    public ConfigRequest(String unitId) {
        super(unitId);
    }
}
