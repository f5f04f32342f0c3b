package org.cocos2dx.okhttp3;

import java.util.function.Function;

import aderror.AdError;
import adapi.AdOwner;
import adapi.RewardAdLoadListener;
import adapi.InterstitialAdLoadListener;
import adapi.SplashAdLoadListener;
import app.ads.sdk.AdLoadListener;

/**
 * Bridge adapter. With a kind, target is the caller's listener and kind says which listener
 * interface it is (load kinds 1 interstitial, 2 reward, 3 native, 4 splash, 6 banner; show kinds 5 splash,
 * 7 banner, 9 interstitial, 10 native, 11 reward). Without one, target is an ad instance of the
 * SDK, a Function taking Object[]{command, args...}.
 */
public final class BridgeAdapter {
    public final int kind;
    public final Object target;

    public BridgeAdapter(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    public BridgeAdapter(Object instance) {
        this(instance, 0);
    }

    /**
     * Sends a command to the wrapped SDK instance and returns its answer.
     */
    @SuppressWarnings("unchecked")
    public Object call(int command) {
        return ((Function<Object, Object>) target).apply(new Object[]{command});
    }

    @SuppressWarnings("unchecked")
    public Object call(int command, Object arg) {
        return ((Function<Object, Object>) target).apply(new Object[]{command, arg});
    }

    /**
     * Delivers a load error to the load listener of this adapter's kind.
     */
    public void notifyLoadError(AdError error) {
        switch (kind) {
            case 1:
                ((InterstitialAdLoadListener) target).onLoadError(error);
                break;
            case 2:
                ((RewardAdLoadListener) target).onLoadError(error);
                break;
            case 3:
                ((AdOwner) target).onLoadFail(error);
                break;
            case 4:
                ((SplashAdLoadListener) target).onLoadError(error);
                break;
            default:
                ((AdLoadListener) target).onAdLoadFailed(error);
                break;
        }
    }
}
