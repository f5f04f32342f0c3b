package app.ads.launch;

/** A load request for one ad unit (the name the ad objects use for an AdRequest). */
public class LoadRequest extends AdRequest {
    public LoadRequest(String unitId) {
        super(unitId);
    }
}
