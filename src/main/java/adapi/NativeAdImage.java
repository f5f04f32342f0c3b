package adapi;

import android.view.View;

import org.cocos2dx.okhttp3.a_2;

/**
 * An image of a self-rendered native ad as the SDK gives it: store bridges to the SDK's image
 * (its url and bitmap are asked through store.b); an image that is a view of its own is shown as
 * that view.
 */
public class NativeAdImage {
    public final a_2 store;

    public NativeAdImage(Object sdkImage) {
        this.store = new a_2(sdkImage);
    }

    public View getView() {
        return store.b instanceof View ? (View) store.b : null;
    }
}
