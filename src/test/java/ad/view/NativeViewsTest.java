/*
 * Checks three native ad views against the platform factory that CurrentPlatform serves: a banner
 * that joins the ad layer on load, an interstitial that lets go of its ad on destroy, and a native
 * view that only shows once it holds an ad. Each test reaches into the view's holders
 * (bannerHolder, apiHolder, adViewHolder) to fire listener calls or plant an ad directly, so no
 * network load is needed. The factory is installed before each test and removed after, so the
 * tests share no provider state with other classes.
 */
package ad.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import adapi.NativeCustomAd;
import adapters.AdApiFactory;
import adapters.SelfRenderAdApi;
import adcore.EventType;
import com.belnotra.ads.SelfRenderAdContainer;
import ads.image.AdSlot;
import app.ads.CurrentPlatform;
import app.ads.launch.Ad;
import app.ads.launch.AdType;
import app.ads.launch.AdView;
import app.ads2.NativeInterstitialListener;
import app.ads2.listener.AdEventListener;
import app.util.LayoutUtils;
import provider.InterstitialProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NativeViewsTest {
    /**
     * A set-up activity supplies a real window, which the banner's attached-to-window check relies
     * on.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final AdSlot slot = new AdSlot();

    @Before
    public void platform() {
        // The native views ask the platform factory for their self-render API.
        CurrentPlatform.setProvider(new AdApiFactory());
        // Every view here reads its placement id from this slot key, so all three tests share
        // "native-1".
        slot.put("ad_placement_id", "native-1");
    }

    @After
    public void noPlatform() {
        // Clearing the provider keeps this factory from leaking into test classes that expect no
        // platform.
        CurrentPlatform.setProvider(null);
    }

    @Test
    public void aNativeBannerGoesIntoTheAdLayerWhenItsAdLoads() {
        // Showing with a null container still builds the banner view, but leaves it detached until
        // an ad arrives.
        NativeBannerAd banner = new NativeBannerAd(activity, slot);
        banner.showAd(null, EventType.SHOW);
        View view = (View) banner.bannerHolder.value;
        assertNull(view.getParent());

        // The platform's self-render API reports the load to the views listening on it.
        SelfRenderAdApi api = (SelfRenderAdApi) banner.apiHolder.api;
        ((AdEventListener) api.providers.first.listener).onAdLoaded(api);

        // The parent must be the exact layout that LayoutUtils.findContentLayout returns for this
        // activity, checked by identity rather than by type.
        assertSame(LayoutUtils.findContentLayout(activity, 2), view.getParent());
        assertTrue(view.isAttachedToWindow());
    }

    @Test
    public void aNativeInterstitialLetsItsAdGoAndEmptiesItsViewOnDestroy() {
        // Event names are recorded in arrival order, so the final list checks both which callbacks
        // fired and their sequence.
        List<String> events = new ArrayList<>();
        InterstitialProvider provider = new InterstitialProvider();
        provider.holder.listener = new NativeInterstitialListener() {
            @Override
            public void onEvent(Ad ad, EventType eventType) {
                events.add(eventType.name());
            }

            @Override
            public void onRelease(Ad ad) {
                events.add("released");
            }
        };
        // The AdView gets one child so that the empty child count after destroy shows the view was
        // cleared.
        AdView view = new AdView(activity);
        view.addView(new View(activity));
        NativeInterstitialAd ad = new NativeInterstitialAd(activity, slot, provider, view);
        SelfRenderAdApi api = (SelfRenderAdApi) ad.apiHolder.api;
        // A plain object stands in as the loaded ad, giving destroy something to release from the
        // holder.
        api.adHolder.value = new Object();

        // The show produces the SHOW event, and destroy then adds the release, giving the order
        // the last assertion expects.
        ad.showAd(view, EventType.SHOW);
        ad.destroy();

        assertFalse(api.adHolder.isPresent());
        assertEquals(0, view.getChildCount());
        assertEquals(List.of("SHOW", "released"), events);
    }

    @Test
    public void aNativeViewWaitsHiddenUntilItHoldsAnAdThenShowsAndItsCloseRemovesIt() {
        List<String> events = new ArrayList<>();
        // The slot's ad type and the NativeAd's type are both NATIVE_AD, so the view is built as a
        // plain native ad.
        slot.put("adType", AdType.NATIVE_AD);
        NativeAdView view = new NativeAdView(activity, slot, new app.ads.launch.NativeAd() {
            @Override public String getPlacementId() { return "native-1"; }
            @Override public AdType getAdType() { return AdType.NATIVE_AD; }
            // checkReady returning false means readiness is decided only by whether the API's
            // holder has an ad.
            @Override public boolean checkReady() { return false; }
        });
        view.getAdHolder().listener.value = new app.ads2.NativeAdEventListener(0) {
            @Override public void onAdLoadFailed(Ad ad, app.ads2.error.AdError error) { events.add("failed:" + error.code); }
            @Override public void onAdClosed(Ad ad) { events.add("closed"); }
        };
        // The frame is placed in the content layout as the view is built, before any show request.
        FrameLayout box = (FrameLayout) view.adViewHolder.value;
        assertSame(LayoutUtils.findContentLayout(activity, 2), box.getParent());
        assertTrue(box.getChildAt(0) instanceof SelfRenderAdContainer);

        // Without an ad the view stays hidden; with one it shows.
        view.requestShow();
        // Asking to show without an ad keeps the view hidden and reports a NOT_READY load failure
        // to the listener, the first expected event.
        assertFalse(view.isVisible());
        ((SelfRenderAdApi) view.apiHolder.api).adHolder.value = new NativeCustomAd();
        view.requestShow();
        assertTrue(view.isVisible());

        // Dismissing detaches the frame and empties it, and the listener hears the close as the
        // second event.
        view.dismissAd();
        assertNull(box.getParent());
        assertEquals(0, box.getChildCount());
        assertEquals(List.of("failed:" + app.ads2.error.AdError.NOT_READY.code, "closed"), events);
    }
}
