package com.belnotra.xiaomiAdapter.ad;

import android.app.Activity;
import android.content.Context;

import ads.container.CenterBannerAd;
import ads.container.FloatingAd;
import ads.container.SelfRenderAd;
import ads.image.AdContext;
import ads.loader.PlacementAdLoader;
import ads.splash.SplashAdView;
import adslot.CenterBannerAdSlot;
import adslot.FloatingAdSlot;
import adslot.SelfRenderAdSlot;
import api.BannerAd;
import api.InterstitialAd;
import api.NativeAd;
import api.RewardVideoAd;
import api.SplashAd;
import app.ads.launch.BannerAdOwner;
import app.ads.launch.InterstitialAdOwner;
import app.ads.launch.NativeAdOwner;
import app.ads.launch.RewardAdOwner;
import app.ads.launch.SelfRenderAdOwner;
import app.ads.launch.SplashAdHolder;
import app.ads2.error.AdError;
import app.ads3.SdkBridge;
import config.FloatingConfig;
import config.SplashViewState;
import platform.AdApiProvider;
import platform.InitCallback;

/**
 * The Xiaomi ad platform: its factory makes the Xiaomi ad objects, each with its own state.
 */
public final class MiAdLoader implements AdApiProvider {
    public static final MiAdLoader INSTANCE = new MiAdLoader();

    /** Listener-level code of an error the Xiaomi ad SDK reported (its own code is the platform code). */
    public static final int ERROR_PLATFORM = 2000;

    private MiAdLoader() {
    }

    /**
     * The listener-level error for an error of the Xiaomi ad SDK.
     */
    public static AdError buildXiaomiAdapterError(int code, String message, String platformMessage) {
        return new AdError(ERROR_PLATFORM, code, message, platformMessage);
    }

    public static AdError buildXiaomiAdapterError(int code, String message) {
        return buildXiaomiAdapterError(code, message, message);
    }

    @Override
    public BannerAd createBannerAdApi(Activity activity, AdContext params, BannerAdOwner owner) {
        return new CenterBannerAd(activity, params, owner, new CenterBannerAdSlot());
    }

    @Override
    public InterstitialAd createInterstitialAdApi(Activity activity, AdContext params, InterstitialAdOwner owner) {
        return new app.splash.PlatformInterstitialAd(activity, params, owner);
    }

    @Override
    public NativeAd createNativeAdApi(Activity activity, AdContext params, NativeAdOwner owner) {
        FloatingAd ad = new FloatingAd(activity, params, owner, new FloatingAdSlot());
        // Its place and size, as fractions of the screen: top left, at the least size it takes.
        ad.floatingConfig = new FloatingConfig(0f, 0f, 0f, 0f);
        return ad;
    }

    @Override
    public RewardVideoAd createRewardVideoAdApi(Activity activity, AdContext params, RewardAdOwner owner) {
        return new PlacementAdLoader(activity, params, owner);
    }

    @Override
    public api.SelfRenderAd createSelfRenderAdApi(Activity activity, AdContext params, SelfRenderAdOwner owner) {
        return new SelfRenderAd(activity, params, owner, new SelfRenderAdSlot());
    }

    @Override
    public SplashAd createSplashAdApi(Activity activity, AdContext params, SplashAdHolder owner) {
        return new SplashAdView(activity, params, owner, new SplashViewState());
    }

    /** The Xiaomi ad SDK is started by sdk.SdkLauncher; init answers whether it is up. */
    @Override
    public boolean init(Context context, AdContext params, InitCallback callback) {
        boolean ok = SdkBridge.state == 2;
        callback.onResult(ok);
        return ok;
    }
}
