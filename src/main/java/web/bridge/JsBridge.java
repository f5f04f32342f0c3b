/*
 * Exposes methods to JavaScript running in a WebView, each marked @JavascriptInterface so the page
 * can call it. Most forward their arguments unchanged to the static BridgeContainer method of the
 * same name, some after a debug log. callFunc only logs, test returns a fixed string, and
 * showRewardVideoAd passes a BridgeAdapter kind 15 wrapping this bridge as its callback. WebView
 * invokes these methods on its own background thread rather than the UI thread, so anything they
 * reach that touches views has to move to the UI thread itself.
 */
package web.bridge;

import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.leyun.cocosplayer.bridge.BridgeContainer;

public final class JsBridge {
    public final WebView webView;

    public JsBridge(WebView webView) {
        this.webView = webView;
    }

    @JavascriptInterface
    public void callFunc(String funcName, String args) {
        // Logs funcName and ignores args; nothing is dispatched.
        Log.d("milo", "callFunc " + funcName);
    }

    @JavascriptInterface
    public String obtainGameControlConf(String funcName, String args) {
        Log.d("milo", "obtainGameControlConf~~~~~");
        // The string BridgeContainer returns goes back to the calling JavaScript as the call's
        // result.
        return BridgeContainer.obtainGameControlConf(funcName, args);
    }

    @JavascriptInterface
    public void doExit() {
        BridgeContainer.doExit();
    }

    @JavascriptInterface
    public void shock(int styleID, int amplitude) {
        BridgeContainer.shock(styleID, amplitude);
    }

    @JavascriptInterface
    public void showSplashAd() {
        BridgeContainer.showSplashAd();
    }

    @JavascriptInterface
    public void showNativeAd(int viewWidth, int viewHeight, int numbers, int requestId) {
        Log.d("milo", "milo showNativeAd~~~~~~~~");
        BridgeContainer.showNativeAd(viewWidth, viewHeight, numbers, requestId);
    }

    @JavascriptInterface
    public void showNativeAdEx(int viewWidth, int viewHeight, int numbers, int requestId, int adPosition) {
        BridgeContainer.showNativeAdEx(viewWidth, viewHeight, numbers, requestId, adPosition);
    }

    @JavascriptInterface
    public void closeNativeAd() {
        BridgeContainer.closeNativeAd();
    }

    @JavascriptInterface
    public void closeNativeAdEx() {
        BridgeContainer.closeNativeAdEx();
    }

    @JavascriptInterface
    public void showInterstitialAd() {
        Log.d("milo", "showInterstitialAd~~~~~");
        BridgeContainer.showInterstitialAd();
    }

    @JavascriptInterface
    public void jumpLeisureSubject() {
        BridgeContainer.jumpLeisureSubject();
    }

    @JavascriptInterface
    public void createFloatMenuView() {
        BridgeContainer.createFloatMenuView();
    }

    @JavascriptInterface
    public void showUserAgreement() {
        BridgeContainer.showUserAgreement();
    }

    @JavascriptInterface
    public void showPrivacyPolicy() {
        BridgeContainer.showPrivacyPolicy();
    }

    @JavascriptInterface
    public boolean rewardVideoIsReady() {
        // The answer reaches JavaScript as the boolean result of the call.
        return BridgeContainer.rewardVideoIsReady();
    }

    @JavascriptInterface
    public void closeNativeIconAd() {
        BridgeContainer.closeNativeIconAd();
    }

    @JavascriptInterface
    public String test() {
        return "sssssggggaaa";
    }

    @JavascriptInterface
    public void showRewardVideoAd() {
        Log.d("milo", "showRewardVideoAd ");
        // The reward result comes back through BridgeAdapter kind 15 holding this bridge.
        BridgeContainer.showRewardVideoAd(new org.cocos2dx.okhttp3.BridgeAdapter(this, 15));
    }

    @JavascriptInterface
    public void showToast(String text) {
        BridgeContainer.showToast(text);
    }
}
