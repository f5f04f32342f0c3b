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

import app.ads.launch.BannerAdListener;
import app.ads.launch.InterstitialAdListener;
import app.ads.launch.NativeAdListener;
import app.ads.launch.RewardAdListener;
import app.ads.launch.SelfRenderAdListener;
import app.ads.launch.SplashAdHolder;

/**
 * An ad platform's factory: creates its ad of each format for an activity, with the ad's
 * parameters and the owner facade the ad reports against.
 */
public interface AdApiProvider {
    BannerAd createBannerAdApi(Activity activity, AdContext params, BannerAdListener owner);

    InterstitialAd createInterstitialAdApi(Activity activity, AdContext params, InterstitialAdListener owner);

    NativeAd createNativeAdApi(Activity activity, AdContext params, NativeAdListener owner);

    RewardVideoAd createRewardVideoAdApi(Activity activity, AdContext params, RewardAdListener owner);

    SelfRenderAd createSelfRenderAdApi(Activity activity, AdContext params, SelfRenderAdListener owner);

    SplashAd createSplashAdApi(Activity activity, AdContext params, SplashAdHolder owner);

    boolean init(Context context, AdContext params, InitCallback callback);
}
