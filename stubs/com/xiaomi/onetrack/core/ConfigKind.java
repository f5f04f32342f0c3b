// Stand-in for the OneTrack SDK's app-context holder (com.xiaomi.onetrack.core.ConfigKind), read by
// ConfigStore for its database. Whoever starts the SDK sets the context once with setContext.
package com.xiaomi.onetrack.core;

import android.content.Context;

public class ConfigKind {
    private static Context context;

    public static void setContext(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
