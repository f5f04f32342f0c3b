package app.start;

import android.app.Activity;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public abstract class BaseActivity extends Activity {
    /**
     * Returns an empty string when the package info cannot be read.
     */
    public String getVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Throwable unused) {
            return "";
        }
    }

    /**
     * Rotation 1 and 3 mean 90 and 270 degrees from the display's natural orientation. On devices
     * that are naturally landscape, both checks invert.
     */
    public boolean isHorizontalScreen() {
        return getWindowManager().getDefaultDisplay().getRotation() == 1 || getWindowManager().getDefaultDisplay().getRotation() == 3;
    }

    public boolean isPortraitScreen() {
        return getWindowManager().getDefaultDisplay().getRotation() == 0 || getWindowManager().getDefaultDisplay().getRotation() == 2;
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Results are re-sent as local broadcasts, so listeners must match these action and extra
        // keys exactly.
        Intent intent2 = new Intent("listen_on_activity_result");
        intent2.putExtra("request_code", i);
        intent2.putExtra("result_code", i2);
        intent2.putExtra("data", intent);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent2);
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        Intent intent = new Intent("listen_on_request_permissions_result");
        intent.putExtra("request_code", i);
        intent.putExtra("permissions", strArr);
        intent.putExtra("grantResults", iArr);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
