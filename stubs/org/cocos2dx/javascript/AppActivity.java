// Stand-in for the Cocos engine's game activity (org.cocos2dx.javascript.AppActivity), written from what
// BaseCocosActivity uses of it: an Activity with onCreate/onDestroy and runOnGLThread. There is no GL
// thread off-device, so runOnGLThread runs the task at once on the calling thread.
package org.cocos2dx.javascript;

import android.app.Activity;

public class AppActivity extends Activity {
    public void runOnGLThread(Runnable task) {
        task.run();
    }
}
