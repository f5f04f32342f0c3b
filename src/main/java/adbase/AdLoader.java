package adbase;

import android.app.Activity;
import android.view.View;

import ad.report.AdReporter;
import aderror.AdError;
import adapi.AdHandle;
import ads.image.AdContext;
import ads.image.Maybe;
import app.ads.launch.Ad;
import app.ads.launch.AdState;
import app.ads.launch.AdType;

/**
 * Common state of one platform ad: its activity, parameters (options), typed state (adSlot), the
 * public ad it reports events against (adView), the reporter of its current request, and its
 * load result (ready, price, adInfo). The
 * on* methods are the hooks the platform's events call; each kind of ad overrides those it uses.
 */
public abstract class AdLoader implements Ad {
    public final Activity activity;
    public final AdContext options;
    public final AdState adSlot;
    public final Ad adView;
    public AdReporter reporter;
    public boolean ready;
    public Object adInfo;
    public double price;
    public Object tag;
    public final Maybe<Object> loadCallback = Maybe.empty();

    public AdLoader(Activity activity, AdContext options, Ad adView, AdState adSlot) {
        this.activity = activity;
        this.options = options;
        this.adView = adView;
        this.adSlot = adSlot;
    }

    @Override
    public AdState getAdModel() {
        return adSlot;
    }

    @Override
    public AdType getAdType() {
        return (AdType) options.get(null, "adType");
    }

    @Override
    public String getPlacementId() {
        return (String) options.get("", "ad_placement_id");
    }

    @Override
    public boolean checkReady() {
        return isReady();
    }

    public boolean isLoaded() {
        return ready;
    }

    public boolean isReady() {
        return ready;
    }

    /** Starts a load through the platform's SDK; each kind of ad that loads overrides it. */
    public void load() {
    }

    /** Shows the loaded ad; each kind of ad that shows overrides it. */
    public void show() {
    }

    /**
     * Drops the loaded ad; it must load again before it can show.
     */
    public void destroy() {
        ready = false;
    }

    public void onLoaded(AdHandle handle) {
    }

    public void onLoadFail(AdError error) {
    }

    public void onRenderFail(AdError error) {
    }

    public void onAdShow(View view) {
    }

    public void onClicked() {
    }

    public void onAdClose() {
    }

    public void onDestroy() {
    }
}
