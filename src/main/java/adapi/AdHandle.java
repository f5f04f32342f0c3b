package adapi;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import aderror.AdError;
import adbase.AdLoader;

import org.cocos2dx.okhttp3.BridgeAdapter;

/**
 * A loaded native ad. It renders into container when it accepts one; its show events go to the ad
 * object that shows it.
 */
public class AdHandle extends BaseAd {
    public ViewGroup container;

    public Object getAdInfo() {
        return adapter.call(INFO);
    }

    public void destroy() {
        release();
    }

    public void show(Activity activity, Object ad) {
        show(activity, container, new BridgeAdapter(new OwnerEvents((AdLoader) ad), 10));
    }

    /** Same as acceptsContainer (the name some callers use). */
    public boolean usesCustomContainer() {
        return acceptsContainer();
    }

    /** Same as show (the name some callers use). */
    public void render(Activity activity, Object ad) {
        show(activity, ad);
    }

    /**
     * Passes the SDK's show events to the ad object's callbacks.
     */
    static final class OwnerEvents implements NativeAdListener {
        final AdLoader owner;

        OwnerEvents(AdLoader owner) {
            this.owner = owner;
        }

        @Override
        public void onAdClosed() {
            owner.onAdClose();
        }

        @Override
        public void onShowError(AdError error) {
            owner.onRenderFail(error);
        }

        @Override
        public void onAdShown(View view) {
            owner.onAdShow(view);
        }

        @Override
        public void onClicked() {
            owner.onClicked();
        }

        @Override
        public void onDestroy() {
            owner.onDestroy();
        }
    }
}
