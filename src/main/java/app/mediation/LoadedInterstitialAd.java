package app.mediation;

import android.app.Activity;

import adapi.BaseAd;

import org.cocos2dx.okhttp3.BridgeAdapter;

/**
 * A loaded interstitial ad; it shows over activity.
 */
public class LoadedInterstitialAd extends BaseAd {
    public Activity activity;

    public void show(BridgeAdapter listener) {
        show(activity, null, listener);
    }
}
