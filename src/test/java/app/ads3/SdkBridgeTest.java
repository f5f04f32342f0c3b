/*
 * Checks SdkBridge: loads launched through AdLoadLauncher wait for the SDK's initialization, then
 * reach their listeners as loaded ads or errors, and each loaded kind delivers show events.
 * @Before resets SdkBridge's static state, sdk and listeners, clears no-fill and the ad config, so
 * every test starts before init. start() brings the SDK up through startSdk, and @After waits for
 * the ad layer on that consent screen and clears the server-url property. Recorder takes every
 * listener role, turning each callback into a string in events and keeping loaded ads in loaded
 * for the show steps. The state values the test expects are 0 before init answers, 2 after a good
 * init and 3 after a failed one.
 */
package app.ads3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import aderror.AdError;
import adapi.AdHandle;
import adapi.AdOwner;
import adapi.RewardAdLoadListener;
import adapi.InterstitialAdListener;
import adapi.SplashAdLoadListener;
import adapi.RewardAdListener;
import adapi.SplashAdListener;
import adapi.InterstitialAdLoadListener;
import adbase.AdLoader;
import ads.AdManager;
import ads.image.AdContext;
import ads.unit.FrameAd;
import app.ads.launch.AdRequest;
import app.ads.launch.AdState;
import com.belnotra.core.component.AgreementAuthActivity;
import com.belnotra.xiaomiAdapter.ad.XiaomiShell;
import app.ads.sdk.AdInteractionListener;
import app.ads.sdk.AdLoadListener;
import app.mediation.LoadedInterstitialAd;
import app.mediation.SplashAdState;
import com.belnotra.ads.adTools.conf.AdConfig;
import com.belnotra.ads.adTools.conf.PlacementInfo;
import com.belnotra.ads.adTools.conf.SdkInfo;
import coroutines.AdLoadLauncher;
import platform.PlatformAd;
import shellsdk.ShellSdk;

import org.cocos2dx.okhttp3.BridgeAdapter;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SdkBridgeTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final Recorder rec = new Recorder();

    @Before
    public void reset() {
        // These fields are static and survive between tests in the same JVM, so they are reset to
        // keep one test's init result from deciding the next.
        SdkBridge.state = 0;
        SdkBridge.sdk = null;
        SdkBridge.listeners.clear();
        ShellSdk.setNoFill(null);
        AdManager.getInstance().setAdConfig(null);
    }

    private AgreementAuthActivity consent;

    /** Starts the SDK as the consent screen does; once it is up, the ad layer starts (config server off). */
    private void start(String appKey) {
        // Kept so awaitAdLayer can wait on this consent screen; it stays null in a test that never
        // calls start.
        consent = XiaomiShell.startSdk(activity.getApplication(), appKey);
    }

    @After
    public void awaitAdLayer() throws InterruptedException {
        XiaomiShell.awaitAdLayer(consent);
        System.clearProperty("lyServerUrl");
    }

    @Test
    public void failedOrTimedOutInitFailsTheLoadWith3006() {
        // No start yet, so this load waits on init; idling the main looper for INIT_TIMEOUT_MS
        // makes it give up with 3006.
        AdLoadLauncher.launch(38739983, new BridgeAdapter(rec, 6), new AdRequest("banner-unit"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdLoadLauncher.INIT_TIMEOUT_MS));
        assertEquals(List.of("error:3006"), rec.events);
        // This load also waits; start("") then starts with an empty app key, which is expected to
        // fail init, leaving state 3, and to fail the waiting load with 3006 too.
        AdLoadLauncher.launch(1654979410, new BridgeAdapter(rec, 2), new AdRequest("reward-unit"));
        start("");
        XiaomiShell.idle();
        assertEquals(3, SdkBridge.state);
        assertEquals(List.of("error:3006", "error:3006"), rec.events);
    }

    @Test
    public void sdkErrorOfALoadReachesTheListener() {
        start("app-key");
        // Set before the launch so the SDK answers this unit with no fill; the listener then gets
        // the SDK's no-fill code, not 3006.
        ShellSdk.setNoFill("empty-unit");
        AdLoadLauncher.launch(-39458678, new BridgeAdapter(rec, 4), new AdRequest("empty-unit"));
        XiaomiShell.idle();
        assertEquals(List.of("error:" + ShellSdk.ERROR_NO_FILL), rec.events);
    }

    @Test
    public void loadAsksTheSdkForThePlacementOfTheConfig() throws InterruptedException {
        start("app-key");
        XiaomiShell.idle();
        // Waiting for the ad layer first makes the config set on the next line the one in force
        // for the loads.
        awaitAdLayer();
        AdManager.getInstance().setAdConfig(new AdConfig(new SdkInfo("XiaoMiAds", "app", ""),
                List.of(new PlacementInfo("native_0", "XiaoMiAds_nativeAd", "p-42"))));
        // p-42 is in the config, so the SDK is expected to be asked for unit native_0; p-7 is not,
        // and its request is expected to carry p-7 itself as the unit id.
        AdLoadLauncher.launch(-354721222, new BridgeAdapter(rec, 3), AdManager.getInstance().getAdUnitConfig("p-42"));
        AdLoadLauncher.launch(-354721222, new BridgeAdapter(rec, 3), AdManager.getInstance().getAdUnitConfig("p-7"));
        XiaomiShell.idle();
        // loaded keeps arrival order, so index 0 belongs to p-42 and index 1 to p-7.
        assertEquals("native_0", ((Map<?, ?>) ((AdHandle) rec.loaded.get(0)).getAdInfo()).get("unitId"));
        assertEquals("p-7", ((Map<?, ?>) ((AdHandle) rec.loaded.get(1)).getAdInfo()).get("unitId"));
    }

    @Test
    public void eachKindLoadsAndItsShowDeliversEvents() {
        start("app-key");
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        // Each pair is a launch number and an adapter kind; loads arrive in launch order, so the
        // pairs line up one to one with the expected class names, from LoadedInterstitialAd to
        // FrameAd.
        int[][] kinds = {{1779290127, 1}, {1654979410, 2}, {-354721222, 3}, {-39458678, 4}, {38739983, 6}};
        // The loads wait for the SDK's init, and run when it answers.
        for (int[] kind : kinds) {
            AdLoadLauncher.launch(kind[0], new BridgeAdapter(rec, kind[1]), new AdRequest("unit-" + kind[1]));
        }
        // Still 0 right after the launches: init has not answered, because the main looper has not
        // run yet.
        assertEquals(0, SdkBridge.state);
        XiaomiShell.idle();
        assertEquals(2, SdkBridge.state);
        assertEquals(List.of("loaded:LoadedInterstitialAd", "loaded:PlatformAd", "loaded:NativeExpressAd",
                "loaded:SplashAdState", "loaded:FrameAd"), rec.events);
        rec.events.clear();

        LoadedInterstitialAd inters = (LoadedInterstitialAd) rec.loaded.get(0);
        // Each loaded object needs the activity set before its show, and the native, splash and
        // banner ads also need the container.
        inters.activity = activity;
        inters.show(new BridgeAdapter(rec, 9));
        XiaomiShell.idle();
        PlatformAd reward = (PlatformAd) rec.loaded.get(1);
        reward.activity = activity;
        reward.show(new BridgeAdapter(rec, 11));
        XiaomiShell.idle();
        Owner owner = new Owner(activity, rec);
        AdHandle handle = (AdHandle) rec.loaded.get(2);
        handle.container = container;
        // The native handle shows through Owner, an AdLoader that forwards show, click and close
        // to rec, instead of through a BridgeAdapter.
        handle.show(activity, owner);
        XiaomiShell.idle();
        SplashAdState splash = (SplashAdState) rec.loaded.get(3);
        splash.activity = activity;
        splash.container = container;
        splash.show(new BridgeAdapter(rec, 5));
        XiaomiShell.idle();
        FrameAd banner = (FrameAd) rec.loaded.get(4);
        banner.activity = activity;
        banner.container = container;
        // The banner is displayed by calling load() with a new adapter, not show().
        banner.load(new BridgeAdapter(rec, 7));
        XiaomiShell.idle();
        // Expected order: the interstitial's cycle, the reward's cycle with reward between clicked
        // and closed, then three plain cycles for native, splash and banner, which makes 3 + 4 + 9
        // = 16 events.
        List<String> cycle = List.of("shown", "clicked", "closed");
        List<String> expected = new ArrayList<>(cycle);
        expected.addAll(List.of("shown", "clicked", "reward", "closed"));
        for (int i = 0; i < 3; i++) {
            expected.addAll(cycle);
        }
        assertEquals(expected, rec.events);
        // All five shows are expected to leave nothing in the container once they close.
        assertEquals(0, container.getChildCount());
    }

    /**
     * Created with a fresh AdContext and AdState; each override hands the event on to the
     * Recorder, so the native show is recorded like the others.
     */
    static final class Owner extends AdLoader {
        final Recorder rec;

        Owner(Activity activity, Recorder rec) {
            super(activity, new AdContext(), null, new AdState());
            this.rec = rec;
        }

        @Override
        public void onAdShow(View view) {
            rec.onAdShown(view);
        }

        @Override
        public void onClicked() {
            rec.onClicked();
        }

        @Override
        public void onAdClose() {
            rec.onAdClosed();
        }
    }

    /**
     * One object serves every load and show callback, so a single list records the whole run in
     * order.
     */
    static final class Recorder implements InterstitialAdLoadListener, RewardAdLoadListener, SplashAdLoadListener,
            AdOwner, AdLoadListener, SplashAdListener, InterstitialAdListener, RewardAdListener, AdInteractionListener {
        final List<String> events = new ArrayList<>();
        final List<Object> loaded = new ArrayList<>();

        /**
         * loaded keeps the ad objects for the show half, and events keeps only their class names.
         */
        private void loaded(Object ad) {
            loaded.add(ad);
            events.add("loaded:" + ad.getClass().getSimpleName());
        }

        @Override public void onAdLoaded(LoadedInterstitialAd ad) { loaded(ad); }
        @Override public void onPlacementAdLoaded(PlatformAd ad) { loaded(ad); }
        @Override public void onSplashAdLoaded(SplashAdState ad) { loaded(ad); }
        @Override public void onLoaded(AdHandle handle) { loaded(handle); }
        @Override public void onAdLoaded(FrameAd ad) { loaded(ad); }
        @Override public void onLoadError(AdError error) { events.add("error:" + error.code); }
        /**
         * Both alternative load-failure callbacks fold into onLoadError, so every load failure
         * reads "error:" plus its code; onAdError folds into show-error the same way.
         */
        @Override public void onLoadFail(AdError error) { onLoadError(error); }
        @Override public void onAdLoadFailed(AdError error) { onLoadError(error); }
        @Override public void onShowError(AdError error) { events.add("show-error:" + error.code); }
        @Override public void onAdError(AdError error) { onShowError(error); }
        /**
         * The parent check fails the test if a show reports a view that is not yet attached;
         * onAdExposed writes the same "shown", so shows with and without a view compare equal.
         */
        @Override public void onAdShown(View view) { assertNotNull(view.getParent()); events.add("shown"); }
        @Override public void onAdExposed() { events.add("shown"); }
        @Override public void onClicked() { events.add("clicked"); }
        @Override public void onReward() { events.add("reward"); }
        @Override public void onAdClosed() { events.add("closed"); }
        /**
         * "destroyed" is absent from every expected list, so a destroy during these runs would
         * make the comparison fail.
         */
        @Override public void onDestroy() { events.add("destroyed"); }
    }
}
