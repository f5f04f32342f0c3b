package app.web

import android.app.Activity
import android.content.Context
import android.os.Build
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Loads the policy pages (PolicyPageLoader). When the device has a WebView provider the page is
 * loaded with a client that keeps every link inside the view; otherwise the caller loads the URL
 * itself.
 */
class WebLoader {
    companion object {
        @JvmField
        val instance: Lazy<WebLoader> = lazy { WebLoader() }

        @JvmStatic
        fun isSupported(context: Context): Boolean =
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && WebView.getCurrentWebViewPackage() != null
    }

    fun load(activity: Activity, webView: WebView, mode: Int, url: String) {
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean = false
        }
        webView.loadUrl(url)
    }
}
