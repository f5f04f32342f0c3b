/*
 * Loads and shows a placement-based reward ad. requestAd resolves the ad unit for the placement id
 * held in the extras, builds a reporter from the placement's info and hands an AdRequest to the
 * launcher. loadAd later shows whatever ad sits in cachedAd. The loading flag turns repeat
 * requests into no-ops once one has started. isReady needs both a cached ad and the inherited
 * loaded flag.
 */
package ads.loader;

import ad.report.AdReporter;
import adapi.RewardAd;
import ads.AdManager;
import ads.image.AdContext;
import ads.image.ValueHolder;
import app.ads.launch.AdRequest;
import app.ads.launch.AdType;
import app.ads.launch.RewardAdOwner;
import app.splash.AdEventCallback;
import base.BaseAd;
import config.RewardAdState;
import device.AdUnitResolver;
import platform.PlatformAd;
import coroutines.AdLoadLauncher;

import android.app.Activity;

import com.belnotra.ads.adTools.conf.PlacementInfo;

public final class PlacementAdLoader extends BaseAd implements RewardAd {
    public boolean loading = false;
    /**
     * Taken from ValueHolder.getInstance() rather than created per loader; loadAd reads its value
     * and isReady checks hasCache.
     */
    public final ValueHolder cachedAd = ValueHolder.getInstance();

    public PlacementAdLoader(Activity activity, AdContext extras, RewardAdOwner ad) {
        super(activity, extras, ad, new RewardAdState());
    }

    @Override
    public final RewardAdState getConfig() {
        return (RewardAdState) config;
    }

    @Override
    public final AdType getAdType() {
        return (AdType) extras.get(null, "adType");
    }

    @Override
    public final String getPlacementId() {
        return (String) extras.get("", "ad_placement_id");
    }

    /**
     * 显示广告
     */
    @Override
    public final void loadAd() {
        var cached = cachedAd.value;
        // With nothing cached the call does nothing and no callback fires.
        if (cached != null) {
            PlatformAd ad = (PlatformAd) cached;
            AdManager placementManager = AdManager.getInstance();
            Boolean defaultMj = Boolean.FALSE;
            // The adMj extra is passed to the manager before showing, with false as the default
            // argument.
            placementManager.configure(ad, (Boolean) extras.get(defaultMj, "adMj"));
            var wrapperCallback = new AdEventCallback(this);
            // The cached ad is bound to this loader's activity before show is called.
            ad.activity = activity;
            ad.show(new org.cocos2dx.okhttp3.BridgeAdapter(wrapperCallback, 11));
        }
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

    @Override
    public final boolean isReady() {
        return cachedAd.hasCache() && loaded;
    }

    @Override
    public final void requestAd() {
        // Guards against overlapping requests: while loading is true, a second call returns
        // without building a reporter or launching.
        if (loading) return;
        loading = true;
        PlacementInfo info = AdManager.getInstance().getPlacementInfo(getPlacementId());
        // A fresh reporter is built for each request from the placement's info, replacing any
        // earlier one.
        report = new AdReporter(false, info);
        var adUnit = AdUnitResolver.getInstance().resolve(getPlacementId());
        var wrapperCallback = new AdEventCallback(this);
        var request = new AdRequest(adUnit);
        AdLoadLauncher.launch(1654979410, new org.cocos2dx.okhttp3.BridgeAdapter(wrapperCallback, 2), request);
    }
}
