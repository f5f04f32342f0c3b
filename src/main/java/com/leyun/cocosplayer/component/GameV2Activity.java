package com.leyun.cocosplayer.component;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import adaction.LoginCallback;
import app.activity.BaseCocosActivity;
import app.adaction.LoginSkipEvent;
import app.ads.launch.AdController;
import app.ads.launch.AdLaunchTask;
import app.ads2.AdSession;
import game.GameExitHandler;
import net.HttpRequester;
import startup.SkipAction;
import web.bridge.JsBridge;
import web.bridge.ProgressChromeClient;
import web.bridge.UrlWebViewClient;

/**
 * The game activity (lyConfig.properties' MainActivity). On start it starts the ad layer (once per
 * activity, adInitStarted), whose start-up takes the ad space config of the user's type and then
 * runs the channel list loads on it, and makes its ad session. The user center's exit dialog
 * answers it: leaving closes the game.
 */
public class GameV2Activity extends BaseCocosActivity implements GameExitHandler, LoginCallback {
    public static final int DEFAULT_FLAG = 0;

    public boolean adInitStarted;
    public AdSession adSession;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AdLaunchTask(this, 1).run();
        new AdLaunchTask(this, 4).run();
    }

    /** Permission results go out as a local broadcast, as on the other activities (ImageSaver waits for it). */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intent intent = new Intent("listen_on_request_permissions_result");
        intent.putExtra("request_code", requestCode);
        intent.putExtra("permissions", permissions);
        intent.putExtra("grantResults", grantResults);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onExit(boolean exit) {
        if (exit) {
            finish();
        }
    }

    /**
     * The user center's login answer: a failed or cancelled login offers the login-skip prompt,
     * whose skip runs the ad start-up (once per activity) and enters the game.
     */
    @Override
    public void onLoginResult(boolean success) {
        if (!success) {
            LoginSkipEvent.show(this, new SkipAction(new AdLaunchTask(this, 1), this));
        }
    }

    /**
     * When lyConfig.properties names a gamePage, the H5 game: that page in a WebView (kept in
     * AdController.webView), its script calling in through JsBridge under the name "JsBridge".
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        String page = HttpRequester.config("gamePage");
        if (TextUtils.isEmpty(page)) {
            return;
        }
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new JsBridge(webView), "JsBridge");
        webView.setWebViewClient(new UrlWebViewClient());
        webView.setWebChromeClient(new ProgressChromeClient());
        addContentView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webView.loadUrl(page);
        AdController.getInstance().setWebView(webView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdController.getInstance().resumeWebView();
    }
}
