package platform;

import android.app.Activity;

import adapi.BaseAd;

import org.cocos2dx.okhttp3.BridgeAdapter;

/**
 * A loaded reward ad; it shows over activity.
 */
public class PlatformAd extends BaseAd {
    public Activity activity;

    public void show(BridgeAdapter listener) {
        show(activity, null, listener);
    }
}
