package platform;

import android.app.Activity;
import android.content.Context;

import ads.image.AdContext;

import api.BannerAd;
import api.InterstitialAd;
import api.NativeAd;
import api.RewardVideoAd;
import api.SelfRenderAd;
import api.SplashAd;

import app.ads.launch.BannerAdOwner;
import app.ads.launch.InterstitialAdOwner;
import app.ads.launch.NativeAdOwner;
import app.ads.launch.RewardAdOwner;
import app.ads.launch.SelfRenderAdOwner;
import app.ads.launch.SplashAdHolder;

/**
 * An ad platform's factory: creates its ad of each format for an activity, with the ad's
 * parameters and the owner facade the ad reports against.
 */
public interface AdApiProvider {
    BannerAd createBannerAdApi(Activity activity, AdContext params, BannerAdOwner owner);

    InterstitialAd createInterstitialAdApi(Activity activity, AdContext params, InterstitialAdOwner owner);

    NativeAd createNativeAdApi(Activity activity, AdContext params, NativeAdOwner owner);

    RewardVideoAd createRewardVideoAdApi(Activity activity, AdContext params, RewardAdOwner owner);

    SelfRenderAd createSelfRenderAdApi(Activity activity, AdContext params, SelfRenderAdOwner owner);

    SplashAd createSplashAdApi(Activity activity, AdContext params, SplashAdHolder owner);

    boolean init(Context context, AdContext params, InitCallback callback);
}
