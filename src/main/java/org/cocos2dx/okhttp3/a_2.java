package org.cocos2dx.okhttp3;

import java.util.function.Function;

import aderror.AdError;
import adapi.AdOwner;
import adapi.RewardAdLoadListener;
import adapi.SplashAdLoadListener;
import adapi.InterstitialAdLoadListener;
import app.ads.sdk.AdLoadListener;

/**
 * Bridge adapter. With a kind, b is the caller's listener and a says which listener interface it
 * is (load kinds 1 interstitial, 2 reward, 3 native, 4 splash, 6 banner; show kinds 5 splash,
 * 7 banner, 9 interstitial, 10 native, 11 reward). Without one, b is an ad instance of the SDK,
 * a Function taking Object[]{command, args...}.
 */
public final class a_2 {
    public final int a;
    public final Object b;

    public a_2(Object b, int a) {
        this.b = b;
        this.a = a;
    }

    public a_2(Object instance) {
        this(instance, 0);
    }

    /**
     * Sends a command to the wrapped SDK instance and returns its answer.
     */
    @SuppressWarnings("unchecked")
    public Object c(int command) {
        return ((Function<Object, Object>) b).apply(new Object[]{command});
    }

    @SuppressWarnings("unchecked")
    public Object c(int command, Object arg) {
        return ((Function<Object, Object>) b).apply(new Object[]{command, arg});
    }

    /**
     * Delivers a load error to the load listener of this adapter's kind.
     */
    public void d(AdError error) {
        switch (a) {
            case 1:
                ((InterstitialAdLoadListener) b).onLoadError(error);
                break;
            case 2:
                ((RewardAdLoadListener) b).onLoadError(error);
                break;
            case 3:
                ((AdOwner) b).onLoadFail(error);
                break;
            case 4:
                ((SplashAdLoadListener) b).onLoadError(error);
                break;
            default:
                ((AdLoadListener) b).onAdLoadFailed(error);
                break;
        }
    }
}
