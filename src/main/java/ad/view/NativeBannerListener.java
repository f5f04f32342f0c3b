package ad.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import adcore.EventType;
import app.ads.launch.Ad;
import app.ads2.error.AdError;
import app.ads2.listener.AdEventListener;
import app.util.LayoutUtils;

/**
 * Listener of one native banner load (showAd): when the banner has loaded, its view goes into the
 * game's ad layer, once. eventType is the show call's event type.
 */
public final class NativeBannerListener implements AdEventListener {
    public final NativeBannerAd owner;
    public final EventType eventType;

    public NativeBannerListener(NativeBannerAd owner, EventType eventType) {
        this.owner = owner;
        this.eventType = eventType;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        View banner = (View) owner.bannerHolder.value;
        ViewGroup layer = LayoutUtils.findContentLayout(owner.activity, 2);
        if (banner != null && layer != null && banner.getParent() == null) {
            layer.addView(banner, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public void onAdLoadFailed(Ad ad, AdError adError) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }
}
