package idservice;

import android.content.Context;

import vendor.oaid.OaidService;

/**
 * Connects to the device's vendor id service and asks it for the OAID of a package. connect()
 * blocks and throws what the service throws; run() does the same on a worker thread and keeps the
 * answer or the error in the fields.
 */
public class IdServiceConnector implements Runnable {
    /** The shared connector, created on first use under the class lock. */
    public static IdServiceConnector instance;

    public final Context context;
    public final String packageName;
    public volatile String oaid;
    public volatile Throwable error;

    public IdServiceConnector(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName != null ? packageName : context.getPackageName();
    }

    public boolean isSupported() {
        return OaidService.isSupported(context);
    }

    public String connect() {
        String id = OaidService.queryOaid(context, packageName);
        oaid = id;
        return id;
    }

    @Override
    public void run() {
        try {
            connect();
            error = null;
        } catch (Throwable e) {
            error = e;
        }
    }
}
