/*
 * Logs each received value; a non-String value makes the cast throw.
 */
package web.bridge;

import android.util.Log;
import android.webkit.ValueCallback;

public final class PostMessageCallback implements ValueCallback {
    @Override
    public final void onReceiveValue(Object obj) {
        Log.d("milo", "postMessage2~~~~~ " + ((String) obj));
    }
}
