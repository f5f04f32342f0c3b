package adapi;

import android.view.View;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.cocos2dx.okhttp3.BridgeAdapter;

/**
 * A self-rendered native ad: the app binds its title, description and image into its own views.
 */
public class NativeCustomAd extends AdHandle {
    public String title;
    public String description;
    public String imageUrl;

    // What NativeAdHelper binds: the main and cover images once asked for, and the views the app
    // put in place of the SDK's media, title and logo.
    public AtomicReference<NativeAdImage> mainImageRef;
    public AtomicReference<NativeAdImage> coverImageRef;
    private View customMedia;
    private View customTitle;
    private View customLogo;

    /** The bridge to the SDK's ad (NativeAdHelper's name for the adapter). */
    public BridgeAdapter getStore() {
        return adapter;
    }

    /** The ad's image urls (its one image). */
    public List<String> getImageList() {
        return imageUrl != null ? Collections.singletonList(imageUrl) : Collections.emptyList();
    }

    public View getCustomMedia() {
        return customMedia;
    }

    public void setCustomMedia(View view) {
        customMedia = view;
    }

    public View getCustomTitle() {
        return customTitle;
    }

    public void setCustomTitle(View view) {
        customTitle = view;
    }

    public View getCustomLogo() {
        return customLogo;
    }

    public void setCustomLogo(View view) {
        customLogo = view;
    }
}
