/*
 * Express-ad adapter that adds nothing to BaseAdApi except reading its ad type and placement id
 * from options. Unlike the other adapters, it takes its owner and its state from the caller.
 */
package adapters;

import android.app.Activity;

import ads.image.AdContext;

import api.ExpressAd;

import app.ads.launch.AdOwner;
import app.ads.launch.AdState;
import app.ads.launch.AdType;
import app.ads.launch.BaseAdApi;

public final class ExpressAdApi extends BaseAdApi implements ExpressAd {
    @Override
    public final AdType getAdType() {
        return (AdType) this.options.get(null, "adType");
    }

    @Override
    public final String getPlacementId() {
        return (String) this.options.get("", "ad_placement_id");
    }

    public ExpressAdApi(Activity activity, AdContext adContext, AdOwner adView, AdState adState) {
        super(activity, adContext, adView, adState);
    }
}
