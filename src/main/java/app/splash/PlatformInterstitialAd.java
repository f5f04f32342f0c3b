/*
 * Loads and shows one platform interstitial. requestAd builds a reporter for the placement,
 * resolves the ad unit id and launches the request with a new AdEventCallback. On success that
 * callback stores the loaded ad in holder and sets loaded. loadAd then shows the stored ad through
 * another new AdEventCallback. That callback's show and close events set and clear shown, which
 * together with loading decides whether requestAd may start.
 */
package app.splash;

import android.app.Activity;

import app.ads.launch.AdType;
import app.ads.launch.InterstitialAdOwner;

import ads.AdManager;

import app.ads.launch.SplashRequest;

import app.host.AdHost;

import ads.image.AdContext;
import ads.image.ValueHolder;

import app.base.BaseAd;
import app.config.InterstitialAdConfig;

import com.belnotra.ads.adTools.conf.PlacementInfo;

import ad.report.AdReporter;

import app.mediation.LoadedInterstitialAd;

import app.AppContext;

import device.AdUnitResolver;

import coroutines.AdLoadLauncher;

/**
 * Interstitial ad driven by two flags. loading is true while a request is in flight, and shown is true
 * from onAdShown until onAdClosed.
 */
public final class PlatformInterstitialAd extends BaseAd implements AdHost {

    public boolean shown = false;
    public boolean loading = false;
    public final ValueHolder holder = ValueHolder.create();

    @Override
    public final InterstitialAdConfig getAdConfig() {
        return (InterstitialAdConfig) this.adConfig;
    }

    @Override
    public final boolean isShown() {
        return this.shown;
    }

    @Override
    public final AdType getAdType() {
        return (AdType) this.config.get(null, "adType");
    }

    @Override
    public final String getPlacementId() {
        return (String) this.config.get("", "ad_placement_id");
    }

    @Override
    public final void loadAd() {
        // Shows the state stored by AdEventCallback.onAdLoaded. If nothing has been stored yet,
        // the call does nothing.
        Object obj = this.holder.value;
        if (obj != null) {
            LoadedInterstitialAd loadedAd = (LoadedInterstitialAd) obj;
            AdManager adManager = AppContext.getAdManager();
            Boolean bool = Boolean.FALSE;
            adManager.configure(loadedAd, (Boolean) this.config.get(bool, "adMj"));
            AdEventCallback adEventCallback = new AdEventCallback(this);
            loadedAd.activity = this.activity;
            loadedAd.show(new org.cocos2dx.okhttp3.BridgeAdapter(adEventCallback, 9));
        }
    }

    @Override
    public final boolean isReady() {
        // Both conditions must hold. onAdShown and load errors clear loaded while holder may still
        // hold an earlier ad, so loaded is what separates a fresh ad from a used one.
        return this.holder.isLoaded() && this.loaded;
    }

    @Override
    public final void requestAd() {
        // A call made while a request is in flight or an ad is on screen is ignored.
        if (this.loading || this.shown) {
            return;
        }
        this.loading = true;
        PlacementInfo adTypeConf = AppContext.getAdManager().getPlacementInfo(getPlacementId());
        // Each request gets a new reporter, built from the placement info current at that moment.
        this.report = new AdReporter(false, adTypeConf);
        String adId = AdUnitResolver.getInstance().resolve(getPlacementId());
        AdLoadLauncher.launch(1779290127, new org.cocos2dx.okhttp3.BridgeAdapter(new AdEventCallback(this), 1), new SplashRequest(adId));
    }

    // The platform API's names: load is requestAd, show is loadAd.
    @Override
    public final void load() {
        requestAd();
    }

    @Override
    public final void show() {
        loadAd();
    }

    public PlatformInterstitialAd(Activity activity, AdContext confHolder, InterstitialAdOwner adEnum) {
        super(activity, confHolder, adEnum, new InterstitialAdConfig());
    }
}
