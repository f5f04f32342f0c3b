/*
 * Logs each page-load progress value the WebView reports, 0 to 100, after the default
 * WebChromeClient handling.
 */
package web.bridge;

import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class ProgressChromeClient extends WebChromeClient {
    @Override // android.webkit.WebChromeClient
    public final void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        Log.d("MainActivity", "newProgress：" + newProgress);
    }
}
