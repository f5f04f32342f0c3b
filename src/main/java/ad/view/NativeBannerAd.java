/*
 * Banner ad view whose spec is a new BannerProvider and whose containerAd is null, so the events
 * it forwards carry null as the ad. Showing asks the provider's holder to load, with a
 * NativeBannerListener that wraps this view and the event type.
 */
package ad.view;

import adapi.BannerAdApi;
import adcore.EventType;
import ads.image.AdSlot;
import ads.image.Maybe;
import app.ads.launch.Ad;
import banner.BannerView;
import provider.BannerProvider;

import android.app.Activity;

public final class NativeBannerAd extends AdViewBase implements BannerAdApi {
    public final Maybe bannerHolder;

    public NativeBannerAd(Activity activity, AdSlot adSlot) {
        super(activity, adSlot, new BannerProvider(), null);
        bannerHolder = Maybe.empty();
        bannerHolder.value = new BannerView(activity);
    }

    @Override
    public final void showAd(Ad container, EventType eventType) {
        BannerProvider provider = (BannerProvider) this.spec;
        provider.holder.load(new NativeBannerListener(this, eventType));
    }
}
