package com.leyun.cocosplayer.bridge;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Binds the game's script bridge to the running game activity: BaseCocosActivity.onCreate calls
 * init, and BridgeContainer's calls from the script act on that activity.
 */
public final class FunctionBridgeContainer {
    private static WeakReference<Activity> current = new WeakReference<>(null);

    private FunctionBridgeContainer() {
    }

    public static void init(Activity activity) {
        current = new WeakReference<>(activity);
    }

    public static Activity getActivity() {
        return current.get();
    }
}
