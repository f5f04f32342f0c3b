/*
 * Base activity that rebroadcasts activity results and permission results as local broadcasts, so
 * other components can receive them without overriding these callbacks, and that offers helpers
 * for the version name and the display rotation.
 */
package app.start;

import android.app.Activity;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public abstract class BaseActivity extends Activity {
    public String getVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Throwable unused) {
            // Any failure, including a missing package entry, yields an empty string.
            return "";
        }
    }

    public boolean isHorizontalScreen() {
        // Rotations 1 and 3 are the 90 and 270 degree turns from the display's natural
        // orientation, so a device whose natural orientation is landscape reports the opposite.
        return getWindowManager().getDefaultDisplay().getRotation() == 1 || getWindowManager().getDefaultDisplay().getRotation() == 3;
    }

    public boolean isPortraitScreen() {
        return getWindowManager().getDefaultDisplay().getRotation() == 0 || getWindowManager().getDefaultDisplay().getRotation() == 2;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Intent resultIntent = new Intent("listen_on_activity_result");
        resultIntent.putExtra("request_code", requestCode);
        resultIntent.putExtra("result_code", resultCode);
        resultIntent.putExtra("data", intent);
        // Receivers registered for this action within the app get request_code, result_code and
        // the original data intent.
        LocalBroadcastManager.getInstance(this).sendBroadcast(resultIntent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intent intent = new Intent("listen_on_request_permissions_result");
        intent.putExtra("request_code", requestCode);
        intent.putExtra("permissions", permissions);
        intent.putExtra("grantResults", grantResults);
        // The permissions and grantResults arrays are passed on unchanged under the same request
        // code.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
