package app.ads.launch;

/** A load request for one ad unit (the name the ad objects use for an AdRequest). */
public class SplashRequest extends AdRequest {
    public SplashRequest(String unitId) {
        super(unitId);
    }
}
