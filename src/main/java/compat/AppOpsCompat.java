/*
 * Static pass-throughs that fetch the AppOpsManager service, query an op's mode and read the
 * context's op package name.
 */
package compat;

import android.app.AppOpsManager;
import android.content.Context;

/**
 * Small Android-compat helper over the platform AppOpsManager, for PermissionUtils.
 */
public final class AppOpsCompat {
    private AppOpsCompat() {
    }

    public static AppOpsManager getSystemService(Context context) {
        return context.getSystemService(AppOpsManager.class);
    }

    /**
     * Returns the op's mode, such as AppOpsManager.MODE_ALLOWED, instead of throwing
     * SecurityException when the op is denied.
     */
    public static int checkOpNoThrow(AppOpsManager appOps, String op, int uid, String packageName) {
        return appOps.checkOpNoThrow(op, uid, packageName);
    }

    public static String getOpPackageName(Context context) {
        return context.getOpPackageName();
    }
}
