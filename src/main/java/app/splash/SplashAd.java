package app.splash;

import android.app.Activity;

import app.ads.launch.AdType;
import app.ads.launch.InterstitialAdListener;

import ads.AdManager;

import app.ads.launch.SplashRequest;

import app.host.AdHost;

import ads.image.AdContext;
import ads.image.ListTypeToken;

import app.base.BaseAd;
import app.config.SplashAdConfig;

import com.belnotra.ads.adTools.conf.PlacementInfo;

import ad.report.AdReporter;

import app.mediation.FetchUserTypeState;

import app.AppContext;

import device.AdUnitResolver;

import coroutines.AdLoadLauncher;

/**
 * Splash ad driven by two flags. loading is true while a request is in flight, and shown is true
 * from onAdShown until onAdClosed.
 */
public final class SplashAd extends BaseAd implements AdHost {

    public boolean shown = false;
    public boolean loading = false;
    public final ListTypeToken holder = ListTypeToken.create();

    @Override
    public final SplashAdConfig getAdConfig() {
        return (SplashAdConfig) this.adConfig;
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
        // Shows the state stored by SplashAdCallback.onAdLoaded. If nothing has been stored yet,
        // the call does nothing.
        Object obj = this.holder.value;
        if (obj != null) {
            FetchUserTypeState fetchState = (FetchUserTypeState) obj;
            AdManager adManager = AppContext.getAdManager();
            Boolean bool = Boolean.FALSE;
            adManager.configure(fetchState, (Boolean) this.config.get(bool, "adMj"));
            // A new callback is created for each show, and it reads the listener from the config's
            // holder.
            SplashAdCallback splashAdCallback = new SplashAdCallback(this);
            fetchState.activity = this.activity;
            fetchState.show(new org.cocos2dx.okhttp3.BridgeAdapter(splashAdCallback, 9));
        }
    }

    @Override
    public final boolean isReady() {
        return this.holder.isLoaded() && this.loaded;
    }

    @Override
    public final void requestAd() {
        // A second request is ignored while one is loading or while an ad is on screen.
        if (this.loading || this.shown) {
            return;
        }
        // The flag is set before the asynchronous launch, so a repeat call cannot start a second
        // request. The callback's load-result and error handlers clear it.
        this.loading = true;
        PlacementInfo adTypeConf = AppContext.getAdManager().getPlacementInfo(getPlacementId());
        // A fresh reporter is created for each request, and later events report through it.
        this.report = new AdReporter(false, adTypeConf);
        String adId = AdUnitResolver.getInstance().resolve(getPlacementId());
        AdLoadLauncher.launch(1779290127, new org.cocos2dx.okhttp3.BridgeAdapter(new SplashAdCallback(this), 1), new SplashRequest(adId));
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

    public SplashAd(Activity activity, AdContext confHolder, InterstitialAdListener adEnum) {
        super(activity, confHolder, adEnum, new SplashAdConfig());
    }
}
