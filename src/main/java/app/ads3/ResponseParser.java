/*
 * Turns the SDK's answer to one load request into a typed ad for the caller's listener. A success
 * answer carries a list of raw instances. Each instance is wrapped in its own BridgeAdapter and
 * mapped to an ad class chosen by adType, and only the first mapped ad goes to the listener held
 * by the adapter field. An error answer, or a success with nothing mappable, reaches the caller
 * through notifyLoadError instead.
 */
package app.ads3;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import aderror.AdError;

import adapi.AdHandle;
import adapi.AdOwner;
import adapi.RewardAdLoadListener;
import adapi.BaseAd;
import adapi.SplashAdLoadListener;
import adapi.NativeCustomAd;
import adapi.NativeExpressAd;
import adapi.InterstitialAdLoadListener;

import ads.unit.FrameAd;

import app.ads.sdk.AdLoadListener;
import app.mediation.LoadedInterstitialAd;
import app.mediation.SplashAdState;

import platform.PlatformAd;

import org.cocos2dx.okhttp3.BridgeAdapter;

/**
 * This is the callback for one load request. adType is the requested ad type code, and adapter
 * wraps the caller's load listener.
 */
public final class ResponseParser implements Function {

    public final BridgeAdapter adapter;

    /**
     * The ad type code from LoadCallback. It picks the ad class in the success branch and must
     * agree with adapter.kind.
     */
    public final int adType;

    public ResponseParser(int adType, BridgeAdapter adapter) {
        this.adType = adType;
        this.adapter = adapter;
    }

    @Override
    public final Object apply(Object obj) {
        // objArr[0] is the answer code. On success objArr[1] holds the instance list; on error
        // objArr[1] holds an integer code and objArr[2..4] hold three strings.
        Object[] objArr = (Object[]) obj;

        BaseAd parsed;
        switch ((int) objArr[0]) {
            case -1176336918:
                // wrap every returned instance into an ad of the requested type
                List<BaseAd> parsedAds = new ArrayList<>();

                for (Object instance : (List<Object>) objArr[1]) {
                    // This local adapter shadows the field, so the ad and the calls below use the
                    // per-instance wrapper, not the caller's listener.
                    BridgeAdapter adapter = new BridgeAdapter(instance);
                    parsed = null;
                    switch (this.adType) {
                        case 1654979410:
                            parsed = new PlatformAd();
                            break;
                        case 1779290127:
                            parsed = new LoadedInterstitialAd();
                            break;
                        case -39458678:
                            parsed = new SplashAdState();
                            break;
                        case -354721222:
                            // For this ad type the instance itself is asked for its render kind
                            // through its Function target. A render kind that matches neither
                            // branch leaves parsed null.
                            int renderKind = (int) ((Function) adapter.target).apply(new Object[]{-297415083});
                            if (renderKind == 1437002490) {
                                parsed = new NativeExpressAd();
                            } else if (renderKind == 1165511153) {
                                NativeCustomAd customAd = new NativeCustomAd();
                                parsed = customAd;
                                customAd.title = null;
                                customAd.description = null;
                                customAd.imageUrl = null;
                            }
                            break;
                        case 38739983:
                            parsed = new FrameAd();
                            break;
                    }

                    // An instance that matches no branch is not delivered. Its own adapter gets
                    // command 1809588709 instead, and the loop moves on to the next instance.
                    if (parsed != null) {
                        parsed.adapter = adapter;
                        parsedAds.add(parsed);
                    } else {
                        adapter.call(1809588709);
                    }
                }

                // Only the first parsed ad is delivered. Here adapter is the field again, and its
                // kind (1 interstitial, 2 reward, 3 native, 4 splash, else banner) must agree with
                // adType or the cast throws.
                if (!parsedAds.isEmpty()) {
                    switch (adapter.kind) {
                        case 1:
                            LoadedInterstitialAd interstitialAd = (LoadedInterstitialAd) parsedAds.get(0);
                            ((InterstitialAdLoadListener) adapter.target).onAdLoaded(interstitialAd);
                            break;
                        case 2:
                            PlatformAd rewardAd = (PlatformAd) parsedAds.get(0);
                            ((RewardAdLoadListener) adapter.target).onPlacementAdLoaded(rewardAd);
                            break;
                        case 3:
                            AdHandle nativeAd = (AdHandle) parsedAds.get(0);
                            ((AdOwner) adapter.target).onLoaded(nativeAd);
                            break;
                        case 4:
                            SplashAdState splashAd = (SplashAdState) parsedAds.get(0);
                            ((SplashAdLoadListener) adapter.target).onSplashAdLoaded(splashAd);
                            break;
                        default:
                            FrameAd bannerAd = (FrameAd) parsedAds.get(0);
                            ((AdLoadListener) adapter.target).onAdLoaded(bannerAd);
                            break;
                    }
                } else {
                    // This is reached when the list was empty or no instance was mapped, for
                    // example a native ad whose render kind fit neither branch.
                    adapter.notifyLoadError(new AdError(3015, null, null, null));
                }
                break;
            // The SDK's error code and three strings are passed unchanged to the caller's
            // listener.
            case -395741327: // error
                this.adapter.notifyLoadError(
                        new AdError(
                                (Integer) objArr[1],
                                (String) objArr[2],
                                (String) objArr[3],
                                (String) objArr[4]
                        )
                );
                break;
        }

        // An unrecognised answer code does nothing, and the return value is always null.
        return null;
    }
}
