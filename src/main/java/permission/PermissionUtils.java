/*
 * Static helpers that tell whether the current process holds a permission. checkSelfPermission
 * asks the Context about the process's own pid and uid. checkAppOpPermission does the same, then
 * checks the matching app op through AppOpsCompat when the permission has one (API 23 and up). A
 * granted permission whose op is not allowed still fails. Results use PackageManager's GRANTED and
 * DENIED codes, plus -2 for an app-op refusal.
 */
package permission;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;

import java.util.Objects;

import compat.AppOpsCompat;

public abstract class PermissionUtils {
    public static final Object LOCK = null;

    /**
     * Checks the permission for the current process and uid.
     */
    public static int checkSelfPermission(final Context context, final String permission) {
        // Null is rejected up front with a clear message instead of being passed to the Context
        // call.
        if (permission == null) {
            throw new NullPointerException("permission must be non-null");
        }
        return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
    }

    /**
     * Checks the permission and its app op.
     * Returns 0 when granted, -1 when the permission is denied, -2 when the app op denies it.
     */
    public static int checkAppOpPermission(final Context context, final String permission) {
        final int pid = android.os.Process.myPid();
        final int uid = android.os.Process.myUid();
        String packageName = context.getPackageName();
        if (context.checkPermission(permission, pid, uid) != PackageManager.PERMISSION_DENIED) {
            final int sdk = Build.VERSION.SDK_INT;
            final String op;
            if (sdk >= Build.VERSION_CODES.M) {
                // Below API 23 op stays null, so only the plain permission check applies.
                op = AppOpsManager.permissionToOp(permission);
            } else {
                op = null;
            }
            // Some permissions have no app op
            if (op != null) {
                // A missing package name is replaced with the first package registered for the
                // uid; with none, the result is DENIED rather than -2.
                if (packageName == null) {
                    final String[] pkgs = context.getPackageManager().getPackagesForUid(uid);
                    if (pkgs == null || pkgs.length <= 0) {
                        return PackageManager.PERMISSION_DENIED;
                    }
                    packageName = pkgs[0];
                }
                final int currUid = android.os.Process.myUid();
                final String currPkg = context.getPackageName();
                int mode = AppOpsManager.MODE_IGNORED;
                // For the process's own uid and package on API 29 and up, the op is checked twice:
                // first for Binder's calling uid with the package, then, only if that is allowed,
                // for this uid with the op package name. Both must be MODE_ALLOWED.
                if (currUid == uid && Objects.equals(currPkg, packageName)) {
                    if (sdk >= Build.VERSION_CODES.Q) {
                        final AppOpsManager appOps = AppOpsCompat.getSystemService(context);
                        mode = AppOpsCompat.checkOpNoThrow(appOps, op, Binder.getCallingUid(), packageName);
                        if (mode == AppOpsManager.MODE_ALLOWED) {
                            mode = AppOpsCompat.checkOpNoThrow(appOps, op, uid, AppOpsCompat.getOpPackageName(context));
                        }
                    } else if (sdk >= Build.VERSION_CODES.M) {
                        // On API 23 to 28 the op is noted through noteProxyOpNoThrow rather than
                        // only checked.
                        mode = AppOpsCompat.getSystemService(context)
                                .noteProxyOpNoThrow(op, packageName);
                    }
                } else if (sdk >= Build.VERSION_CODES.M) {
                    mode = AppOpsCompat.getSystemService(context)
                            .noteProxyOpNoThrow(op, packageName);
                }
                // Any mode other than MODE_ALLOWED, such as ignored or errored, yields -2 even
                // though the plain permission was granted.
                if (mode != AppOpsManager.MODE_ALLOWED) {
                    return -2;
                }
            }
            return PackageManager.PERMISSION_GRANTED;
        }
        return PackageManager.PERMISSION_DENIED;
    }
}
