package com.belnotra.ads.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;

import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import ads.image.ActivityTracker;
import app.adaction.UmengAnalyticsListener;
import app.ads.broadcast.ListenerBroadcaster;
import app.util.ChannelConfig;
import com.belnotra.ads.manager.AdWeightUtils;
import com.belnotra.core.listener.AppLifecycleListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityThread;

@RunWith(RobolectricTestRunner.class)
public class LeyunAdApplicationTest {

    /** The manifest's Application: platform from platformConf.name, lifecycle tracking, the "umeng" listener. */
    @Test
    public void appStarts() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof LeyunAdApplication);
        // LeyunAdConf.json names "xiaomi", platform 10.
        assertEquals(10, LeyunAdApplication.getAdPlatform());
        assertTrue(AppLifecycleListener.instance.getRegistered());
        assertTrue(((LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle()).getObserverCount() > 0);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertSame(activity, ActivityTracker.currentActivity());
        ListenerBroadcaster broadcaster = (ListenerBroadcaster) ListenerBroadcaster.Companion.getLazyInstance().getValue();
        assertTrue(broadcaster.listeners.get("umeng") instanceof UmengAnalyticsListener);
    }

    /** ActivityThread as on a device inside attachBaseContext: it does not know the application yet. */
    @Implements(value = ActivityThread.class, isInAndroidSdk = false)
    public static class NoApplicationYet extends ShadowActivityThread {
        @Implementation
        protected static Application currentApplication() {
            return null;
        }
    }

    /**
     * attachBaseContext reads the channel config first; the platform, the title and the conf id come from it.
     * A package of its own to instrument gives the test its own sandbox, a process where the config is read anew.
     */
    @Test
    @Config(shadows = NoApplicationYet.class, instrumentedPackages = "app.util")
    public void channelConfigIsReadWhileAttaching() {
        assertEquals(10, LeyunAdApplication.getAdPlatform());
        assertEquals("Belnotra Games", ChannelConfig.getInstance().getTitle());
        assertEquals("belnotra-demo", AdWeightUtils.getManager().getConfId());
    }
}
