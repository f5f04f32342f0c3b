package com.belnotra.xiaomiAdapter.ad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import ads.image.AdContext;
import app.ads.CurrentPlatform;
import app.ads.launch.AdType;
import app.ads3.SdkBridge;
import app.start.AgreementRunnable;
import callback.SdkStartCallback;
import com.belnotra.core.component.AgreementAuthActivity;
import com.tencent.mmkv.MMKV;
import common.ParamMap;
import options.SdkOptions;
import sdk.SdkLauncher;
import shellsdk.ShellSdk;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

/**
 * The Xiaomi ad tests' ground: the ad SDK stand-in started as the consent screen does (config
 * server off), the platform as CurrentPlatform picks it, and at the end a wait for the ad layer.
 */
public abstract class XiaomiShell {
    protected final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    protected final List<String> events = new ArrayList<>();
    private AgreementAuthActivity consent;

    public static AdContext params(String placement, AdType type) {
        AdContext params = new AdContext();
        params.put("ad_placement_id", placement);
        params.put("adType", type);
        return params;
    }

    @Before
    public void start() {
        CurrentPlatform.setProvider(null);
        Application app = activity.getApplication();
        SdkBridge.state = 0;
        SdkBridge.sdk = null;
        SdkBridge.listeners.clear();
        ShellSdk.setNoFill(null);
        MMKV.initialize(app);
        consent = startSdk(app, "app-key");
        idle();
    }

    /** Starts the SDK with appKey as the consent screen does; once it is up, the ad layer starts. */
    public static AgreementAuthActivity startSdk(Application app, String appKey) {
        System.setProperty("lyServerUrl", "http://127.0.0.1:9");
        SdkOptions options = new SdkOptions();
        options.appKey = appKey;
        AgreementAuthActivity consent = Robolectric.buildActivity(AgreementAuthActivity.class).get();
        SdkLauncher.start(app, options, new SdkStartCallback(app, new ParamMap(), new AgreementRunnable(consent)));
        return consent;
    }

    /** The ad layer's start ends by closing the consent screen. */
    public static void awaitAdLayer(AgreementAuthActivity consent) throws InterruptedException {
        for (int i = 0; i < 100 && consent != null && SdkBridge.state == 2 && !consent.isFinishing(); i++) {
            Thread.sleep(50);
            idle();
        }
    }

    protected void awaitAdLayer() throws InterruptedException {
        awaitAdLayer(consent);
    }

    @After
    public void stop() throws InterruptedException {
        awaitAdLayer();
        System.clearProperty("lyServerUrl");
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
