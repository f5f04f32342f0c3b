package app.mediation;

import android.app.Activity;

import adapi.BaseAd;

import org.cocos2dx.okhttp3.a_2;

/**
 * A loaded interstitial ad; it shows over activity.
 */
public class LoadedInterstitialAd extends BaseAd {
    public Activity activity;

    public void show(a_2 listener) {
        show(activity, null, listener);
    }
}
