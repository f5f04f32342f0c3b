/*
 * Common state for the ad kinds in this package: a loading flag, the loaded handle and the
 * container view, with load results routed back to the ad itself. Subclasses set loading in
 * load(). onLoaded clears it, marks the ad ready, stores the handle and reports the load, so
 * isReady turns true only after a successful load.
 */
package ads.container;

import android.app.Activity;

import ads.image.AdContext;
import ads.image.OptionalHolder;

import app.ads.launch.Ad;
import app.ads.launch.AdState;
import app.ads.launch.AdType;

import adbase.AdLoader;

import java.util.concurrent.atomic.AtomicBoolean;

import adapi.AdHandle;
import adapi.AdOwner;
import adapi.AdSession;

public abstract class BaseAd extends AdLoader implements AdOwner, AdSession {
    public final AtomicBoolean loading;
    public final OptionalHolder adObject;
    public final OptionalHolder container;
    // Other names of the public ad view (rootLayout) and the parameters (extras).
    public final Ad rootLayout;
    public final AdContext extras;

    public BaseAd(Activity activity, AdContext options, Ad ad, AdState adSlot) {
        super(activity, options, ad, adSlot);
        this.loading = new AtomicBoolean(false);
        this.container = OptionalHolder.empty();
        this.adObject = OptionalHolder.empty();
        this.rootLayout = ad;
        this.extras = options;
        // Load results (BridgeAdapter kind 3) come back to this ad.
        this.loadCallback.value = this;
    }

    public final AdType getAdType() {
        return (AdType) options.get(null, "adType");
    }

    public final String getPlacementId() {
        return (String) options.get("", "ad_placement_id");
    }

    @Override
    public void onLoaded(AdHandle adHandle) {
        this.loading.set(false);
        ready = true;
        this.adObject.value = adHandle;
        this.reporter.reportLoaded();
        // Stored after reportLoaded runs; subclasses pass it to reportShow and reportDestroy.
        this.adInfo = adHandle.getAdInfo();
    }

    public final boolean isReady() {
        return ready;
    }
}
