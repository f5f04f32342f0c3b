package sdk;

import android.app.Application;

import app.ads3.ListenerCallback;
import app.ads3.ReadyListener;
import app.ads3.ResultDispatcher;
import app.ads3.SdkBridge;

import callback.SdkStartCallback;

import options.SdkOptions;

import shell.ShellLoader;

/**
 * Loads the ad SDK and starts it; its init result reaches SdkBridge, which then runs the loads
 * waiting for it and the start of the ad layer.
 */
public final class SdkLauncher {
    private SdkLauncher() {
    }

    public static void start(Application application, SdkOptions options, SdkStartCallback callback) {
        SdkBridge.register(new ListenerCallback(callback, 1), 0);
        SdkBridge.register(new ReadyListener(), 0);
        ShellLoader shell = ShellLoader.load(application);
        if (shell == null) {
            // No SDK to start: init fails, and every waiting load gets 3006.
            new ResultDispatcher(null, 0).apply(new Object[]{false});
            return;
        }
        shell.apply(new Object[]{ShellLoader.INIT,
                new Object[]{application, options.appKey, new ResultDispatcher(shell, 0)}});
    }
}
