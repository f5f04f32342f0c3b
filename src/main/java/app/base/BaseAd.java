package app.base;

import android.app.Activity;

import ad.report.AdReporter;
import adbase.AdLoader;
import ads.image.AdContext;
import app.ads.launch.Ad;
import app.ads.launch.AdState;

/**
 * A platform ad (app.splash.PlatformInterstitialAd) under the names its code uses: config are the ad's
 * parameters, adConfig its typed state, ad the public ad it reports against, loaded whether a
 * loaded ad waits to be shown, report the reporter of the current request.
 */
public abstract class BaseAd extends AdLoader {
    public final AdContext config;
    public final AdState adConfig;
    public final Ad ad;
    public boolean loaded;
    public AdReporter report;

    public BaseAd(Activity activity, AdContext config, Ad ad, AdState adConfig) {
        super(activity, config, ad, adConfig);
        this.config = config;
        this.adConfig = adConfig;
        this.ad = ad;
    }
}
