package com.leyun.cocosplayer.component;

import android.os.Bundle;

import org.cocos2dx.javascript.AppActivity;

/**
 * The game activity (lyConfig.properties' MainActivity). It hosts the Cocos game and starts the ad
 * layer once per activity (adInitStarted); adSession is the ad session made for it.
 * Until BaseCocosActivity compiles this extends the engine activity directly.
 */
public class GameV2Activity extends AppActivity {
    public static final int DEFAULT_FLAG = 0;

    public boolean adInitStarted;
    public Object adSession;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
