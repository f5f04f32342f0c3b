package app.mediation;

import android.app.Activity;
import android.widget.FrameLayout;

import adapi.BaseAd;

import org.cocos2dx.okhttp3.BridgeAdapter;

/**
 * A loaded splash ad; when it needs a container it renders into container.
 */
public class SplashAdState extends BaseAd {
    public Activity activity;
    public FrameLayout container;

    public boolean needsContainer() {
        return acceptsContainer();
    }

    public void show(BridgeAdapter listener) {
        show(activity, container, listener);
    }
}
