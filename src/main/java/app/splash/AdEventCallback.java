/*
 * Turns the load, show, click, close, reward and destroy events of an ad into four kinds of
 * action. It updates the owner's flags and price, calls the owner's AdReporter, calls the listener
 * in the shared ValueHolder and makes one AdTracker.track call with an event code. The kind field
 * is fixed by the constructor that ran, and it picks the owner type that each switch casts the
 * reference to. PlatformInterstitialAd builds a new callback for each request and for each show.
 * Load results arrive in onAdLoaded, onPlacementAdLoaded or onSplashAdLoaded. Error messages are
 * converted into the app.ads2 AdError type before they reach a listener.
 */
package app.splash;

import app.ads.launch.Ad;

import app.tracking.AdTracker;

import android.view.View;
import android.widget.FrameLayout;

import com.belnotra.ads.R;

import ads.image.ValueHolder;

import app.ads2.InterstitialEventListener;
import app.ads2.RewardEventListener;

import com.belnotra.ads.component.LeyunSplashActivity;
import com.belnotra.ads.manager.AdConfigManager;
import com.belnotra.xiaomiAdapter.ad.MiAdLoader;

import ads.loader.PlacementAdLoader;
import ads.splash.SplashAdView;

import aderror.AdError;

import app.mediation.RewardShowListener;
import app.mediation.LoadedInterstitialAd;
import app.mediation.InterstitialLoadListener;
import platform.PlatformAd;
import app.mediation.InterstitialShowListener;
import app.mediation.SplashLoadListener;
import app.mediation.SplashAdState;
import app.mediation.SplashShowListener;
import app.mediation.RewardLoadListener;

import ads.AdManager;

import app.AppContext;

import log.LogStore;

import ad.view.AdCallbacks;
import app.config.PlacementAdConfig;
import app.config.InterstitialAdConfig;
import app.listener.BaseAdCallback;
import app.listener.SplashListener;
import ad.report.AdReporter;

/**
 * Routes ad events from one of three owners (PlatformInterstitialAd, PlacementAdLoader or SplashAdView) to its
 * reporter, its listener and AdTracker. The owner is held in a WeakReference, and the listener is
 * read from the ValueHolder on every event, so a listener replaced later is still reached.
 */
public final class AdEventCallback extends BaseAdCallback implements InterstitialLoadListener, RewardLoadListener, SplashLoadListener, SplashShowListener, InterstitialShowListener, RewardShowListener {

    // Which ad this callback serves: 0 PlatformInterstitialAd, 1 PlacementAdLoader, otherwise SplashAdView.
    public final int kind;

    @Override
    public final void onAdClosed() {
        // Kind 0 and the splash branch end with AdTracker.track code 5 in every case. The
        // placement branch tracks with code 5 only when its owner is still reachable.
        switch (this.kind) {
            case 0:
                PlatformInterstitialAd interstitialAd = (PlatformInterstitialAd) this.ref.get();
                AdReporter adReporter = interstitialAd.report;
                // getClass is called only for the NullPointerException it throws when report is
                // null; the reporter receives no close call.
                adReporter.getClass();
                PlatformInterstitialAd interstitialAd2 = (PlatformInterstitialAd) this.ref.get();
                // Clearing shown lets requestAd run again, because requestAd returns early while
                // loading or shown is true.
                interstitialAd2.shown = false;
                InterstitialEventListener value = (InterstitialEventListener) this.listenerHolder.value;
                if (value != null) {
                    value.onAdClosed(((PlatformInterstitialAd) this.ref.get()).ad);
                }
                AdTracker.track(5, (Ad) this.ref.get(), ((PlatformInterstitialAd) this.ref.get()).tag);
                return;
            case 1:
                PlacementAdLoader placementAdLoader = (PlacementAdLoader) this.ref.get();
                // Only the placement branch checks the reference. Kind 0 and the splash branch
                // dereference it directly, so an owner that has been collected throws
                // NullPointerException there.
                if (placementAdLoader != null) {
                    placementAdLoader.report.getClass();
                    RewardEventListener value2 = (RewardEventListener) this.listenerHolder.value;
                    if (value2 != null) {
                        value2.onAdClosed(placementAdLoader.ad);
                    }
                    AdTracker.track(5, placementAdLoader, placementAdLoader.tag);
                    return;
                }
                return;
            default:
                SplashAdView splashAdView = (SplashAdView) this.ref.get();
                AdReporter adReporter2 = splashAdView.report;
                adReporter2.getClass();
                SplashAdView splashAdView2 = (SplashAdView) this.ref.get();
                // The splash view is detached from adContainer before the listener runs, so the
                // view is removed even when no SplashListener is set.
                splashAdView2.adContainer.removeView(splashAdView2.splashView);
                SplashListener value3 = (SplashListener) this.listenerHolder.value;
                if (value3 != null) {
                    Ad ad = ((SplashAdView) this.ref.get()).ad;
                    // The cast assumes the SplashListener is the splash activity; any other
                    // implementation throws ClassCastException.
                    LeyunSplashActivity activity = (LeyunSplashActivity) value3;
                    // Setting splashShowing to false undoes the true value set in onAdShown, and
                    // this happens before the activity finishes.
                    LeyunSplashActivity.splashShowing.set(false);
                    LogStore.getInstance().log("dm_splash");
                    activity.finish();
                }
                AdTracker.track(5, (Ad) this.ref.get(), ((SplashAdView) this.ref.get()).tag);
                return;
        }
    }

    @Override
    public final void onShowError(AdError adError) {
        // Kind 0 and the splash branch match onLoadError except for the reporter method they call.
        // The placement branch leaves loading unchanged and calls onAdFailedToShow.
        switch (this.kind) {
            case 0:
                PlatformInterstitialAd interstitialAd = (PlatformInterstitialAd) this.ref.get();
                interstitialAd.report.onShowError(adError);
                PlatformInterstitialAd interstitialAd2 = (PlatformInterstitialAd) this.ref.get();
                interstitialAd2.loading = false;
                // Clearing both flags makes isReady return false and stops loading from blocking
                // requestAd.
                interstitialAd2.loaded = false;
                InterstitialEventListener value = (InterstitialEventListener) this.listenerHolder.value;
                if (value != null) {
                    String str = (String) adError.message;
                    // The platform code is passed through unchanged, and the message fills both
                    // text arguments. Message is cast to String, so a message of any other type
                    // throws ClassCastException.
                    app.ads2.error.AdError buildXiaomiAdapterError = MiAdLoader.buildXiaomiAdapterError(adError.code, str, str);
                    Ad ad = ((PlatformInterstitialAd) this.ref.get()).ad;
                    value.onAdLoadFailed(ad, buildXiaomiAdapterError);
                }
                AdTracker.track(1, (Ad) this.ref.get(), ((PlatformInterstitialAd) this.ref.get()).tag);
                return;
            case 1:
                PlacementAdLoader placementAdLoader = (PlacementAdLoader) this.ref.get();
                if (placementAdLoader != null) {
                    placementAdLoader.report.onShowError(adError);
                    RewardEventListener value2 = (RewardEventListener) this.listenerHolder.value;
                    if (value2 != null) {
                        String str2 = (String) adError.message;
                        app.ads2.error.AdError buildXiaomiAdapterError2 = MiAdLoader.buildXiaomiAdapterError(adError.code, str2, str2);
                        value2.onAdFailedToShow(placementAdLoader.ad, buildXiaomiAdapterError2);
                    }
                    AdTracker.track(1, placementAdLoader, placementAdLoader.tag);
                    return;
                }
                return;
            default:
                SplashAdView splashAdView = (SplashAdView) this.ref.get();
                splashAdView.report.onShowError(adError);
                SplashListener value3 = (SplashListener) this.listenerHolder.value;
                if (value3 != null) {
                    String str3 = (String) adError.message;
                    app.ads2.error.AdError buildXiaomiAdapterError3 = MiAdLoader.buildXiaomiAdapterError(adError.code, str3, str3);
                    Ad ad4 = ((SplashAdView) this.ref.get()).ad;
                    ((LeyunSplashActivity) value3).onAdFailed(ad4, buildXiaomiAdapterError3);
                }
                AdTracker.track(1, (Ad) this.ref.get(), ((SplashAdView) this.ref.get()).tag);
                return;
        }
    }

    /**
     * A null state still clears loading and is tracked with code 2. In that case price, cachedAd
     * and loaded stay as they were, and no listener is called.
     */
    @Override
    public void onPlacementAdLoaded(PlatformAd networkConfState) {
        PlacementAdLoader placementAdLoader = (PlacementAdLoader) this.ref.get();
        if (placementAdLoader == null) {
            return;
        }
        placementAdLoader.loading = false;
        if (networkConfState != null) {
            placementAdLoader.report.onLoaded();
            // The price stored here is the value that the later onShow and onDestroy reports pass
            // on.
            placementAdLoader.price = networkConfState.getPrice();
            // The state is stored in the loader's cachedAd holder.
            placementAdLoader.cachedAd.value = networkConfState;
            placementAdLoader.loaded = true;
            RewardEventListener value = (RewardEventListener) this.listenerHolder.value;
            if (value != null) {
                value.onAdLoaded(placementAdLoader.ad);
            }
        }
        AdTracker.track(2, placementAdLoader, placementAdLoader.tag);
    }

    @Override
    public final void onLoadError(AdError adError) {
        switch (this.kind) {
            case 0:
                PlatformInterstitialAd interstitialAd = (PlatformInterstitialAd) this.ref.get();
                // Kind 0 resets both loading and loaded, so a failed request leaves the
                // interstitial neither busy nor ready.
                interstitialAd.report.onLoadError(adError);
                PlatformInterstitialAd interstitialAd2 = (PlatformInterstitialAd) this.ref.get();
                interstitialAd2.loading = false;
                interstitialAd2.loaded = false;
                InterstitialEventListener value = (InterstitialEventListener) this.listenerHolder.value;
                if (value != null) {
                    String str = (String) adError.message;
                    app.ads2.error.AdError buildXiaomiAdapterError = MiAdLoader.buildXiaomiAdapterError(adError.code, str, str);
                    Ad ad = ((PlatformInterstitialAd) this.ref.get()).ad;
                    value.onAdLoadFailed(ad, buildXiaomiAdapterError);
                }
                AdTracker.track(1, (Ad) this.ref.get(), ((PlatformInterstitialAd) this.ref.get()).tag);
                return;
            case 1:
                PlacementAdLoader placementAdLoader = (PlacementAdLoader) this.ref.get();
                if (placementAdLoader != null) {
                    placementAdLoader.report.onLoadError(adError);
                    // Only loading is reset here. The placement branch leaves loaded as it was,
                    // unlike the PlatformInterstitialAd branch.
                    placementAdLoader.loading = false;
                    RewardEventListener value2 = (RewardEventListener) this.listenerHolder.value;
                    if (value2 != null) {
                        String str2 = (String) adError.message;
                        app.ads2.error.AdError buildXiaomiAdapterError2 = MiAdLoader.buildXiaomiAdapterError(adError.code, str2, str2);
                        value2.onAdLoadFailed(placementAdLoader.ad, buildXiaomiAdapterError2);
                    }
                    AdTracker.track(1, placementAdLoader, placementAdLoader.tag);
                    return;
                }
                return;
            default:
                SplashAdView splashAdView = (SplashAdView) this.ref.get();
                splashAdView.report.onLoadError(adError);
                SplashListener value3 = (SplashListener) this.listenerHolder.value;
                if (value3 != null) {
                    String str3 = (String) adError.message;
                    app.ads2.error.AdError buildXiaomiAdapterError3 = MiAdLoader.buildXiaomiAdapterError(adError.code, str3, str3);
                    Ad ad4 = ((SplashAdView) this.ref.get()).ad;
                    ((LeyunSplashActivity) value3).onAdFailed(ad4, buildXiaomiAdapterError3);
                }
                AdTracker.track(1, (Ad) this.ref.get(), ((SplashAdView) this.ref.get()).tag);
                return;
        }
    }

    @Override
    public final void onAdShown(View view) {
        switch (this.kind) {
            case 0:
                PlatformInterstitialAd interstitialAd = (PlatformInterstitialAd) this.ref.get();
                // onShow receives the price stored at load time.
                interstitialAd.report.onShow(interstitialAd.price);
                PlatformInterstitialAd interstitialAd2 = (PlatformInterstitialAd) this.ref.get();
                interstitialAd2.shown = true;
                // shown stays true until onAdClosed and blocks requestAd in the meantime. Clearing
                // loaded keeps isReady false until a new load succeeds.
                interstitialAd2.loaded = false;
                InterstitialEventListener value = (InterstitialEventListener) this.listenerHolder.value;
                if (value != null) {
                    value.onAdShowed(((PlatformInterstitialAd) this.ref.get()).ad);
                }
                AdTracker.track(3, (Ad) this.ref.get(), ((PlatformInterstitialAd) this.ref.get()).tag);
                return;
            case 1:
                PlacementAdLoader placementAdLoader = (PlacementAdLoader) this.ref.get();
                if (placementAdLoader != null) {
                    placementAdLoader.report.onShow(placementAdLoader.price);
                    // Unlike the other branches, no listener onAdShown is called here. An
                    // AdCallbacks wrapping the loader is passed to the listener holder's withValue instead.
                    placementAdLoader.loaded = false;
                    ((ValueHolder) this.listenerHolder).withValue(new AdCallbacks(placementAdLoader, 17));
                    AdTracker.track(3, placementAdLoader, placementAdLoader.tag);
                    return;
                }
                return;
            default:
                SplashAdView splashAdView = (SplashAdView) this.ref.get();
                splashAdView.report.onShow(splashAdView.price);
                SplashListener value2 = (SplashListener) this.listenerHolder.value;
                if (value2 != null) {
                    Ad ad = ((SplashAdView) this.ref.get()).ad;
                    // The flag is set and the show time is stamped only when a SplashListener is
                    // present. Without one, only the report and the tracker see the show.
                    LeyunSplashActivity.splashShowing.set(true);
                    // lastSplashShowTime is static on AdConfigManager and holds wall-clock
                    // milliseconds from System.currentTimeMillis.
                    AdConfigManager.lastSplashShowTime = System.currentTimeMillis();
                    LogStore.getInstance().log("s_Splash");
                }
                AdTracker.track(3, (Ad) this.ref.get(), ((SplashAdView) this.ref.get()).tag);
                return;
        }
    }

    @Override
    public void onSplashAdLoaded(SplashAdState splashAdState) {
        // The container is looked up only when the state asks for one. findViewById returns null
        // when the activity's layout has no splash_container view.
        if (splashAdState.needsContainer()) {
            splashAdState.container = (FrameLayout) ((SplashAdView) this.ref.get()).activity.findViewById(R.id.splash_container);
        }
        ((SplashAdView) this.ref.get()).report.onLoaded();
        ((SplashAdView) this.ref.get()).price = splashAdState.getPrice();
        AdManager adManager = AppContext.getAdManager();
        Boolean bool = Boolean.FALSE;
        // The adMj flag comes from the SplashAdView's extras, with Boolean.FALSE passed to get
        // alongside the key.
        adManager.configure(splashAdState, (Boolean) ((SplashAdView) this.ref.get()).extras.get(bool, "adMj"));
        splashAdState.activity = ((SplashAdView) this.ref.get()).activity;
        // The show is handed this same callback, wrapped in a BridgeAdapter, rather than a new
        // instance.
        splashAdState.show(new org.cocos2dx.okhttp3.BridgeAdapter(this, 5));
    }

    /**
     * Handles a PlatformInterstitialAd load result. The reference is not checked, so a cleared PlatformInterstitialAd throws
     * NullPointerException here.
     */
    @Override
    public void onAdLoaded(LoadedInterstitialAd loadedAd) {
        ((PlatformInterstitialAd) this.ref.get()).loading = false;
        // A null result still clears loading and is tracked with code 2. Nothing is stored, so
        // isReady stays false.
        if (loadedAd != null) {
            ((PlatformInterstitialAd) this.ref.get()).report.onLoaded();
            ((PlatformInterstitialAd) this.ref.get()).price = loadedAd.getPrice();
            ((PlatformInterstitialAd) this.ref.get()).loaded = true;
            ((PlatformInterstitialAd) this.ref.get()).holder.value = loadedAd;
            // Price, loaded and holder are all set before the listener hears of the load, so a
            // listener that checks isReady at that point sees true.
            InterstitialEventListener value = (InterstitialEventListener) this.listenerHolder.value;
            if (value != null) {
                value.onAdLoaded(((PlatformInterstitialAd) this.ref.get()).ad);
            }
        }
        AdTracker.track(2, (Ad) this.ref.get(), ((PlatformInterstitialAd) this.ref.get()).tag);
    }

    @Override
    public final void onClicked() {
        // Clicks change no flags. Each branch reports onClick, forwards the click to the listener
        // and tracks code 4, except when the placement owner is unreachable.
        switch (this.kind) {
            case 0:
                ((PlatformInterstitialAd) this.ref.get()).report.onClick();
                InterstitialEventListener value = (InterstitialEventListener) this.listenerHolder.value;
                if (value != null) {
                    value.onAdClicked(((PlatformInterstitialAd) this.ref.get()).ad);
                }
                AdTracker.track(4, (Ad) this.ref.get(), ((PlatformInterstitialAd) this.ref.get()).tag);
                return;
            case 1:
                PlacementAdLoader placementAdLoader = (PlacementAdLoader) this.ref.get();
                if (placementAdLoader != null) {
                    placementAdLoader.report.onClick();
                    RewardEventListener value2 = (RewardEventListener) this.listenerHolder.value;
                    if (value2 != null) {
                        value2.onAdClicked(placementAdLoader.ad);
                    }
                    AdTracker.track(4, placementAdLoader, placementAdLoader.tag);
                    return;
                }
                return;
            default:
                SplashAdView splashAdView = (SplashAdView) this.ref.get();
                splashAdView.report.onClick();
                SplashListener value3 = (SplashListener) this.listenerHolder.value;
                if (value3 != null) {
                    Ad ad = ((SplashAdView) this.ref.get()).ad;
                    ((LeyunSplashActivity) value3).onAdClicked(ad);
                }
                AdTracker.track(4, (Ad) this.ref.get(), ((SplashAdView) this.ref.get()).tag);
                return;
        }
    }

    @Override
    public final void onDestroy() {
        // Only the reporter is told, and it receives the owner's stored price. No listener or
        // tracker call is made.
        switch (this.kind) {
            case 0:
                PlatformInterstitialAd interstitialAd = (PlatformInterstitialAd) this.ref.get();
                interstitialAd.report.onDestroy(interstitialAd.price);
                return;
            case 1:
                PlacementAdLoader placementAdLoader = (PlacementAdLoader) this.ref.get();
                if (placementAdLoader != null) {
                    placementAdLoader.report.onDestroy(placementAdLoader.price);
                    return;
                }
                return;
            default:
                SplashAdView splashAdView = (SplashAdView) this.ref.get();
                splashAdView.report.onDestroy(splashAdView.price);
                return;
        }
    }

    @Override
    public void onReward() {
        PlacementAdLoader placementAdLoader = (PlacementAdLoader) this.ref.get();
        if (placementAdLoader == null) {
            return;
        }
        RewardEventListener value = (RewardEventListener) this.listenerHolder.value;
        if (value != null) {
            value.onAdRewarded(placementAdLoader.ad);
        }
    }

    public AdEventCallback(Ad ad, ValueHolder listenerHolder) {
        super(ad, listenerHolder);
        // Kind 2 sends every switch to its default branch, which casts the reference to
        // SplashAdView.
        this.kind = 2;
    }

    public AdEventCallback(PlatformInterstitialAd interstitialAd) {
        // The PlatformInterstitialAd's config must be an InterstitialAdConfig; its listener holder becomes this
        // callback's listener holder.
        super(interstitialAd, ((InterstitialAdConfig) interstitialAd.adConfig).listenerHolder);
        this.kind = 0;
    }

    public AdEventCallback(PlacementAdLoader placementAdLoader) {
        // The loader's config must be a PlacementAdConfig, and its listener holder is shared with
        // this callback in the same way as for the interstitial.
        super(placementAdLoader, ((PlacementAdConfig) placementAdLoader.adConfig).listenerHolder);
        this.kind = 1;
    }
}
