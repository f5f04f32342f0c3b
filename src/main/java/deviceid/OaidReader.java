package deviceid;

import android.content.Context;

import idservice.IdServiceConnector;

/**
 * Reads the OAID from the device's id service. load fills oaid and sets resultCode 0 when the
 * service answers; it throws when the service is missing or fails.
 */
public class OaidReader {
    public int resultCode = -1;
    public String errorMsg;
    public Throwable throwable;
    public String oaid;

    public void load(Context context) {
        oaid = new IdServiceConnector(context, context.getPackageName()).connect();
        resultCode = 0;
    }
}
