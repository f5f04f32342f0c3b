package ads.loader;

import ad.report.AdReporter;
import adbase.AdLoader;
import ads.AdManager;
import ads.image.AdContext;
import ads.image.Maybe;
import api.RewardVideoAd;
import app.ads.launch.AdRequest;
import app.ads.launch.AdType;
import app.ads.launch.RewardAdListener;
import app.config.PlacementAdConfig;
import app.splash.SplashAdCallback;
import coroutines.CoroutineUtils;
import device.DeviceIdProvider;
import platform.PlatformAd;

import android.app.Activity;

import com.belnotra.ads.adTools.conf.PlacementInfo;

public final class PlacementAdLoader extends AdLoader implements RewardVideoAd {
    public boolean loading = false;
    public final Maybe adManager = Maybe.empty();

    public PlacementAdLoader(Activity activity, AdContext imageLoader, RewardAdListener loaderConfigry) {
        super(activity, imageLoader, loaderConfigry, new PlacementAdConfig());
    }

    @Override
    public final PlacementAdConfig getAdModel() {
        return (PlacementAdConfig) adSlot;
    }

    @Override
    public final AdType getAdType() {
        return (AdType) options.get(null, "adType");
    }

    @Override
    public final String getPlacementId() {
        return (String) options.get("", "ad_placement_id");
    }

    /**
     * 显示广告
     */
    @Override
    public final void show() {
        var cached = adManager.value;
        // With nothing cached this does nothing and starts no request.
        if (cached != null) {
            PlatformAd ad = (PlatformAd) cached;
            AdManager placementManager = AdManager.getInstance();
            Boolean defaultMj = Boolean.FALSE;
            // The first argument to options.get is the fallback, so a missing adMj counts as false.
            placementManager.configure(ad, (Boolean) options.get(defaultMj, "adMj"));
            var wrapperCallback = new SplashAdCallback(this);
            // The activity is set before show so the ad is shown in this loader's activity.
            ad.activity = activity;
            ad.show(new org.cocos2dx.okhttp3.a_2(wrapperCallback, 11));
        }
    }

    @Override
    public final boolean isReady() {
        // Ready needs both a cached ad and the loaded flag from the base class.
        return adManager.isPresent() && ready;
    }

    @Override
    public final void load() {
        // A call while a request is already in flight returns at once. This method only sets the
        // flag and never clears it.
        if (loading) return;
        loading = true;
        PlacementInfo info = AdManager.getInstance().getPlacementInfo(getPlacementId());
        // The reporter is rebuilt on every request from the placement info for the current
        // placement id.
        reporter = new AdReporter(false, info);
        var adUnit = DeviceIdProvider.getInstance().resolve(getPlacementId());
        var wrapperCallback = new SplashAdCallback(this);
        var request = new AdRequest(adUnit);
        CoroutineUtils.launch(1654979410, new org.cocos2dx.okhttp3.a_2(wrapperCallback, 2), request);
    }
}
