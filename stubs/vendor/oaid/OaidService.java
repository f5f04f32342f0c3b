// Stand-in for the phone vendor's OAID service (the device's "open anonymous device identifier"
// provider that apps query; it is part of the phone, not of the app). This plain version keeps the
// device's state in memory: no service ("unsupported"), or a service that answers with the id the
// device holds. Nothing here is set by the app; a test sets the device's state with install().
package vendor.oaid;

import android.content.Context;

public final class OaidService {
    private static volatile boolean present;
    private static volatile String deviceId;

    private OaidService() {
    }

    /** The device gets a running OAID service that answers with id (null or "" while it has none yet). */
    public static void install(String id) {
        deviceId = id;
        present = true;
    }

    /** The device has no OAID service. */
    public static void remove() {
        present = false;
        deviceId = null;
    }

    public static boolean isSupported(Context context) {
        return context != null && present;
    }

    /** Answers the device's id for the calling package, or throws when the device has no service. */
    public static String queryOaid(Context context, String packageName) {
        if (!isSupported(context)) {
            throw new UnsupportedOperationException("unsupported");
        }
        if (packageName == null || packageName.isEmpty()) {
            throw new IllegalArgumentException("no calling package");
        }
        String id = deviceId;
        return id == null ? "" : id;
    }
}
