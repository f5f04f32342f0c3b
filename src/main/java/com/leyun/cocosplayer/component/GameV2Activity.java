package com.leyun.cocosplayer.component;

import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.activity.BaseCocosActivity;
import app.ads.launch.AdLaunchTask;
import app.ads2.AdSession;
import game.GameExitHandler;

/**
 * The game activity (lyConfig.properties' MainActivity). On start it starts the ad layer (once per
 * activity, adInitStarted), whose start-up takes the ad space config of the user's type and then
 * runs the channel list loads on it, and makes its ad session. The user center's exit dialog
 * answers it: leaving closes the game.
 */
public class GameV2Activity extends BaseCocosActivity implements GameExitHandler {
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
}
