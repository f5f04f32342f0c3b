/*
 * Drives the interstitial and reward video ad objects that CurrentPlatform creates, and the splash
 * activity, under Robolectric. Each overridden listener callback is recorded as a tag in the
 * inherited events list, and the tests compare that sequence. XiaomiShell's @Before starts the SDK
 * and resets SdkBridge and the no-fill placement before each test. idle() runs the main looper
 * after each call, so posted callbacks are in before an assertion. The interstitial test also runs
 * a local AdConfigServer and waits for the reporter's load and show requests to reach it.
 */
package com.belnotra.xiaomiAdapter.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;

import java.io.File;

import java.util.ArrayList;
import java.util.List;

import ad.report.SpaceReporter;
import ads.image.AdContext;
import adserver.AdConfigServer;
import api.InterstitialAd;
import api.RewardVideoAd;
import app.ads.CurrentPlatform;
import app.ads.launch.Ad;
import app.ads.launch.AdSlot;
import app.ads.launch.AdType;
import app.ads.launch.InterstitialSlot;
import app.ads2.InterstitialEventListener;
import app.ads2.RewardEventListener;
import app.ads2.error.AdError;
import com.belnotra.ads.component.LeyunSplashActivity;
import com.belnotra.ads.core.conf.AdChannelGameDTO;
import shellsdk.ShellSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Interstitial, reward and splash: the Xiaomi platform's objects over the ad SDK stand-in. */
@RunWith(RobolectricTestRunner.class)
public class XiaomiFullScreenAdsTest extends XiaomiShell {
    @Test
    public void interstitialLoadsShowsAndReportsItsEvents() throws Exception {
        // Lets the SDK start begun in start() finish before lyServerUrl is moved off the address
        // startSdk gave it.
        awaitAdLayer();
        AdConfigServer server = new AdConfigServer(new File("stubs/adserver/answers.json"), 0);
        server.start();
        // Set before interstitial() runs, so the reports it causes are recorded by getReports();
        // XiaomiShell.stop() clears the property afterwards.
        System.setProperty("lyServerUrl", server.url());
        // The reporter is a shared singleton, so it is switched back off in the finally block even
        // when an assertion throws.
        SpaceReporter.getInstance().setEnabled(true);
        List<String> reports = new ArrayList<>();
        try {
            interstitial();
            // The reporter sends the load and the show of the placement.
            for (int i = 0; i < 100 && !reports.containsAll(List.of("report_ad_load", "report_ad_show")); i++) {
                Thread.sleep(50);
                // getReports() returns everything received so far, so the list is rebuilt each
                // round rather than appended to.
                reports.clear();
                // Keeps the last path segment: a path ending in /report_ad_show gives
                // report_ad_show, and a path with no slash stays whole because lastIndexOf gives
                // -1.
                server.getReports().forEach(r -> reports.add(r.path.substring(r.path.lastIndexOf('/') + 1)));
            }
        } finally {
            SpaceReporter.getInstance().setEnabled(false);
            server.stop();
        }
        // After about 5 s (100 rounds of 50 ms) this fails, with the reports that did arrive as
        // its message.
        assertTrue(reports.toString(), reports.containsAll(List.of("report_ad_load", "report_ad_show")));
    }

    private void interstitial() {
        assertSame(MiAdLoader.INSTANCE, CurrentPlatform.getInstance());
        InterstitialSlot slot = new InterstitialSlot();
        InterstitialAd ad = CurrentPlatform.getInstance().createInterstitialAdApi(activity,
                params("inters-1", AdType.INTERSTITIAL_AD), slot);
        slot.ad = ad;
        ad.getAdModel().listener.value = new InterstitialEventListener() {
            @Override public void onAdLoaded(Ad a) { events.add("loaded"); }
            @Override public void onAdLoadFailed(Ad a, AdError e) { events.add("failed:" + e.platformCode); }
            @Override public void onAdClicked(Ad a) { events.add("clicked"); }
            @Override public void onAdShowed(Ad a) { events.add("shown"); }
            @Override public void onAdClosed(Ad a) { events.add("closed"); }
        };
        // Showing before any load yields no callback at all, not even a failure.
        ad.show();
        idle();
        assertTrue(events.isEmpty());

        ad.load();
        idle();
        assertTrue(slot.checkReady());
        ad.show();
        idle();
        // One load and one show give the whole sequence in this order, and afterwards the ad is no
        // longer ready.
        assertEquals(List.of("loaded", "shown", "clicked", "closed"), events);
        assertFalse(ad.isReady());

        // The shown ad is used up: showing it again is a show error.
        ad.show();
        idle();
        assertEquals("failed:" + ShellSdk.ERROR_AD_USED, events.get(4));

        // No fill holds for this placement only until start() resets it before the next test.
        ShellSdk.setNoFill("inters-1");
        ad.load();
        idle();
        assertEquals("failed:" + ShellSdk.ERROR_NO_FILL, events.get(5));
    }

    @Test
    public void rewardLoadsShowsAndRewards() {
        AdSlot slot = new AdSlot();
        RewardVideoAd ad = CurrentPlatform.getInstance().createRewardVideoAdApi(activity,
                params("reward-1", AdType.REWARD_VIDEO_AD), slot);
        slot.ad = ad;
        ad.getAdModel().listener.value = new RewardEventListener() {
            @Override public void onAdLoaded(Ad a) { events.add("loaded"); }
            @Override public void onAdLoadFailed(Ad a, AdError e) { events.add("failed"); }
            @Override public void onAdRewarded(Ad a) { events.add("reward"); }
            @Override public void onAdClosed(Ad a) { events.add("closed"); }
        };
        ad.load();
        idle();
        assertTrue(ad.isReady());
        ad.show();
        idle();
        assertEquals(List.of("loaded", "reward", "closed"), events);
        // The listener overrides no onAdShowed, yet getShowNotified() shows the show was still
        // registered on it.
        assertTrue(((RewardEventListener) ad.getAdModel().listener.value).getShowNotified());
    }

    private LeyunSplashActivity splash() {
        AdChannelGameDTO conf = new AdChannelGameDTO();
        conf.setId("splash-1");
        conf.setAdType("splash");
        // The config rides in the splashConf extra, and setup() takes the activity through its
        // lifecycle up to visible.
        Intent intent = new Intent(activity, LeyunSplashActivity.class).putExtra("splashConf", conf);
        return Robolectric.buildActivity(LeyunSplashActivity.class, intent).setup().get();
    }

    @Test
    @Config(qualifiers = "port")
    public void splashInPortraitFailsWithWrongOrientation() {
        LeyunSplashActivity splash = splash();
        // In portrait the activity finishes at once and adds no view to its splash container.
        assertTrue(splash.isFinishing());
        assertEquals(0, ((FrameLayout) splash.findViewById(com.belnotra.ads.R.id.splash_container)).getChildCount());
    }
}
