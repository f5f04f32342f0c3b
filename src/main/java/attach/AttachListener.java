package attach;

import android.view.View;

import ads.container.SelfRenderAd;
import ads.image.CallbackRouter;

/**
 * Waits for a view to be attached to a window. Kind 2: the self-render ad's public view got
 * attached, so its loaded ad is rendered now (as SelfRenderAd.onLoaded does for a view that is
 * already attached) and the listener removes itself.
 */
public final class AttachListener implements View.OnAttachStateChangeListener {
    public final Object owner;
    public final int kind;

    public AttachListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        view.removeOnAttachStateChangeListener(this);
        SelfRenderAd ad = (SelfRenderAd) owner;
        Object handle = ad.adObject.value;
        if (handle != null) {
            ad.container.ifPresent(new CallbackRouter(4, ad, handle));
            ad.ready = false;
        }
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
    }
}
