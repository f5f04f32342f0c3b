package app.ads.launch;

import java.util.HashMap;
import java.util.Map;

/**
 * A load request for one ad unit, sent to the ad SDK with the load command.
 */
public class AdRequest {
    public final String unitId;

    public AdRequest(String unitId) {
        this.unitId = unitId;
    }

    /**
     * The request as the SDK reads it: a map with the unit id under "unitId".
     */
    public Object toParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("unitId", unitId);
        return params;
    }
}
