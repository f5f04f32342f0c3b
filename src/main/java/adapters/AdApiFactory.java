/*
 * Builds one adapter per ad format, each bound to the given activity, ad context and owner view.
 * Every create method makes a new adapter on each call, so no two callers share an instance or its
 * state. The reward adapter is the one case where the factory builds the state itself, a new
 * RewardVideoAdState, because that adapter's constructor takes the state as a parameter. The other
 * adapters build their own state in their constructors.
 */
package adapters;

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

import platform.AdApiProvider;
import platform.InitCallback;

import state.RewardVideoAdState;

public final class AdApiFactory implements AdApiProvider {
    @Override
    public final BannerAd createBannerAdApi(Activity activity, AdContext adContext, BannerAdOwner adView) {
        return new BannerAdApi(activity, adContext, adView);
    }

    @Override
    public final InterstitialAd createInterstitialAdApi(Activity activity, AdContext adContext, InterstitialAdOwner adView) {
        return new InterstitialAdApi(activity, adContext, adView);
    }

    @Override
    public final NativeAd createNativeAdApi(Activity activity, AdContext adContext, NativeAdOwner adView) {
        return new NativeAdApi(activity, adContext, adView);
    }

    @Override
    public final RewardVideoAd createRewardVideoAdApi(Activity activity, AdContext adContext, RewardAdOwner adView) {
        return new RewardVideoAdApi(activity, adContext, adView, new RewardVideoAdState());
    }

    @Override
    public final SelfRenderAd createSelfRenderAdApi(Activity activity, AdContext adContext, SelfRenderAdOwner adView) {
        return new SelfRenderAdApi(activity, adContext, adView);
    }

    @Override
    public final SplashAd createSplashAdApi(Activity activity, AdContext adContext, SplashAdHolder splashAdHolder) {
        return new SplashAdApi(activity, adContext, splashAdHolder);
    }

    @Override
    public final boolean init(Context context, AdContext adContext, InitCallback callback) {
        return true;
    }
}
