package adapi;

import android.view.View;

import org.cocos2dx.okhttp3.BridgeAdapter;

/**
 * An image of a self-rendered native ad as the SDK gives it: store bridges to the SDK's image
 * (its url and bitmap are asked through store.target); an image that is a view of its own is shown as
 * that view.
 */
public class NativeAdImage {
    public final BridgeAdapter store;

    public NativeAdImage(Object sdkImage) {
        this.store = new BridgeAdapter(sdkImage);
    }

    public View getView() {
        return store.target instanceof View ? (View) store.target : null;
    }
}
