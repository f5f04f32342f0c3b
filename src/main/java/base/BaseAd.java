package base;

import android.app.Activity;

import ad.report.AdReporter;
import adbase.AdLoader;
import ads.image.AdContext;
import app.ads.launch.Ad;
import app.ads.launch.AdState;

/**
 * A platform ad (PlacementAdLoader, SplashAdView) under the names its code uses: extras are the
 * ad's parameters, config (also adConfig) its typed state, ad (also adSource) the public ad it reports against,
 * loaded whether a loaded ad waits to be shown, report the reporter of the current request.
 */
public abstract class BaseAd extends AdLoader {
    public final AdContext extras;
    public final AdState config;
    public final AdState adConfig;
    public final Ad ad;
    public final Ad adSource;
    public boolean loaded;
    public AdReporter report;

    public BaseAd(Activity activity, AdContext extras, Ad ad, AdState config) {
        super(activity, extras, ad, config);
        this.extras = extras;
        this.config = config;
        this.adConfig = config;
        this.ad = ad;
        this.adSource = ad;
    }
}
