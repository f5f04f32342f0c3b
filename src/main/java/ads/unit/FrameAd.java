package ads.unit;

import android.app.Activity;
import android.widget.FrameLayout;

import adapi.BaseAd;

import org.cocos2dx.okhttp3.BridgeAdapter;

/**
 * A loaded banner ad; load renders it into container, its events going to the banner show
 * listener (kind 7).
 */
public class FrameAd extends BaseAd {
    public Activity activity;
    public FrameLayout container;

    public void load(BridgeAdapter listener) {
        show(activity, container, listener);
    }

    public double price() {
        return getPrice();
    }
}
