/*
 * Tests three ad containers of the platform adapter through their holders: the centre banner, the
 * floating ad and the self-render banner. The activity, params, idle and the events list are
 * inherited from XiaomiShell. Each test attaches an Events listener that records callback names
 * into events, runs load and show, and idles the main looper so the callbacks arrive. It then
 * checks the layer the container sits in and the order of events. Finally it checks that after 100
 * ms more looper time the container is detached and the ad object is dropped.
 */
package com.belnotra.xiaomiAdapter.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ads.container.CenterBannerAd;
import ads.container.FloatingAd;
import ads.container.SelfRenderAd;
import ads.image.AdContext;
import app.ads.CurrentPlatform;
import app.ads.launch.Ad;
import app.ads.launch.AdController;
import app.ads.launch.AdHolder;
import app.ads.launch.AdType;
import app.ads.launch.AdView;
import app.ads.launch.BannerHolder;
import app.ads.launch.SelfRenderAdOwner;
import app.ads2.FloatingAdListener;
import app.ads2.InterstitialEventListener;
import app.ads2.error.AdError;
import app.util.LayoutUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Centre banner, floating ad and self-render banner of the Xiaomi platform over the ad SDK stand-in. */
@RunWith(RobolectricTestRunner.class)
public class XiaomiContainerAdsTest extends XiaomiShell {
    /**
     * Advances the main looper's clock by the given time, running anything posted with a delay up
     * to then; the teardown checks use 100 ms.
     */
    private static void after(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * onAdShowed and onAdShown both record "shown", so the expected lists hold whichever of the
     * two a container calls. Failures record the error code after "failed:".
     */
    final class Events extends InterstitialEventListener implements FloatingAdListener,
            app.ads2.SelfRenderAdListener {
        @Override public void onAdLoaded(Ad ad) { events.add("loaded"); }
        @Override public void onAdLoadFailed(Ad ad, AdError e) { events.add("failed:" + e.code); }
        @Override public void onAdClicked(Ad ad) { events.add("clicked"); }
        @Override public void onAdShowed(Ad ad) { events.add("shown"); }
        @Override public void onAdShown(Ad ad) { events.add("shown"); }
        @Override public void onAdClosed(Ad ad) { events.add("closed"); }
    }

    @Test
    public void centreBannerShowsInTheAdLayerReportsAndIsTornDown() {
        BannerHolder holder = new BannerHolder(activity, params("banner-1", AdType.NATIVE_AD));
        // For this holder and type, the container is a CenterBannerAd; the cast fails if the
        // platform builds another kind.
        CenterBannerAd ad = (CenterBannerAd) holder.holder;
        ad.getAdModel().listener.value = new Events();
        holder.startLoad();
        idle();
        holder.show(null);
        FrameLayout box = (FrameLayout) ad.container.value;
        // The banner box is added directly into content layer 3, as found by LayoutUtils.
        assertSame(LayoutUtils.findContentLayout(activity, 3), box.getParent());
        idle();
        assertEquals(List.of("loaded", "shown", "clicked", "closed"), events);
        // Teardown is checked only after 100 ms more looper time: by then the box has left its
        // parent and the ad object is cleared.
        after(100);
        assertNull(box.getParent());
        assertNull(ad.adObject.value);
    }

    @Test
    public void aSecondShowOfTheCentreBannerPutsItInTheLayerOnce() {
        BannerHolder holder = new BannerHolder(activity, params("banner-2", AdType.NATIVE_AD));
        holder.holder.getAdModel().listener.value = new Events();
        holder.startLoad();
        idle();
        holder.show(null);
        holder.show(null);
        // A second show must not add a second box: layer 3 holds one child, and a platform error
        // appears among the events.
        assertEquals(1, LayoutUtils.findContentLayout(activity, 3).getChildCount());
        idle();
        assertTrue(events.contains("failed:" + MiAdLoader.ERROR_PLATFORM));
    }

    @Test
    public void floatingAdNeedsALoadThenShowsAtItsPlaceAndSize() {
        AdHolder holder = new AdHolder(activity, params("float-1", AdType.NATIVE_AD));
        FloatingAd ad = (FloatingAd) holder.api;
        ad.getAdModel().listener.value = new Events();
        // Showing before any load is refused at once with NOT_READY; events is cleared so the
        // later checks start empty.
        holder.show(null);
        assertEquals(List.of("failed:" + AdError.NOT_READY.code), events);
        events.clear();

        holder.startLoad();
        idle();
        holder.show(null);
        FrameLayout layout = (FrameLayout) ad.layoutHolder.value;
        // The floating box sits one level down inside layer 2: its parent's parent is that layer.
        assertSame(LayoutUtils.findContentLayout(activity, 2), layout.getParent().getParent());
        int width = activity.getWindowManager().getDefaultDisplay().getWidth();
        int height = activity.getWindowManager().getDefaultDisplay().getHeight();
        // The box is sized from the display: half its width, and 21 percent of its height
        // truncated. Worked: a 480x800 display gives 240 by 168.
        assertEquals(width / 2, layout.getLayoutParams().width);
        assertEquals((int) (height * 0.21f), layout.getLayoutParams().height);
        assertSame(ad.container.value, layout.getChildAt(0));
        idle();
        assertEquals(List.of("loaded", "shown", "clicked", "closed"), events);
        after(100);
        assertNull(layout.getParent());
        assertNull(ad.adObject.value);
    }

    @Test
    public void aFloatingAdShownAgainWhileShowingOrWithoutItsLayoutIsRefused() {
        AdHolder holder = new AdHolder(activity, params("float-2", AdType.NATIVE_AD));
        FloatingAd ad = (FloatingAd) holder.api;
        ad.getAdModel().listener.value = new Events();
        holder.startLoad();
        idle();
        holder.show(null);
        // The SDK answers a load again while the first ad is on screen.
        ad.onLoaded((adapi.AdHandle) ad.adObject.value);
        holder.show(null);
        // The show above, made while the first ad was on screen, was refused with ALREADY_SHOWING.
        // With the layout holder cleared, the next show is refused with NO_CONTAINER.
        ad.layoutHolder.value = null;
        holder.show(null);
        assertEquals(List.of("loaded", "loaded", "failed:" + AdError.ALREADY_SHOWING.code,
                "failed:" + AdError.NO_CONTAINER.code), events);
    }

    /** The view a self-render ad renders into. */
    static final class Root extends AdView implements SelfRenderAdOwner {
        Root(Activity activity) {
            super(activity);
        }
    }

    private int selfRenderGravity(boolean onTop) {
        // The banner-on-top switch is set on the shared controller before the ad is created, and
        // it decides the gravity read below.
        AdController.Companion.getInstance().setBannerOnTop(onTop);
        Root root = new Root(activity);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(root);
        SelfRenderAd ad = (SelfRenderAd) CurrentPlatform.getInstance().createSelfRenderAdApi(activity, params("self-1", AdType.NATIVE_AD), root);
        root.ad = ad;
        ad.getAdModel().listener.value = new Events();
        ad.load();
        idle();
        View box = (View) ad.container.value;
        // The gravity comes from the layout params of the box's parent, not of the box itself.
        int gravity = ((FrameLayout.LayoutParams) ((View) box.getParent()).getLayoutParams()).gravity;
        after(100);
        // After 100 ms the ad has emptied Root again, so the next call starts from an empty view.
        assertEquals(0, root.getChildCount());
        return gravity;
    }

    @Test
    public void selfRenderBannerRendersAtTopOrBottomAndIsTornDownAfterClose() {
        // Masking keeps only the vertical part of the gravity. events is checked only after the
        // first call; the second call appends to the same list and its events are not checked.
        assertEquals(Gravity.TOP, selfRenderGravity(true) & Gravity.VERTICAL_GRAVITY_MASK);
        assertEquals(List.of("loaded", "shown", "clicked", "closed"), events);
        assertEquals(Gravity.BOTTOM, selfRenderGravity(false) & Gravity.VERTICAL_GRAVITY_MASK);
    }
}
