/*
 * Base activity for a Cocos game screen. It sets up a function bridge on creation and dismisses
 * any loading dialog on destroy. It posts objects to the game's GL thread as DispatchTask
 * instances, each method tagging its payload with its own int from 8 to 11. Any Throwable thrown
 * while posting is reported under "callCocosJS" instead of propagating. It also offers a clamped
 * vibration helper.
 */
package app.activity;

import app.device.ColorSpec;

import app.dialog.LoadingDialog;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;

import app.jsbridge.DispatchTask;

import log.LogStore;

import android.os.VibrationEffect;

import com.leyun.cocosplayer.bridge.FunctionBridgeContainer;

import app.message.CocosMessage;

import org.cocos2dx.javascript.AppActivity;

import org.cocos2dx.okhttp3.BridgeAdapter;

public abstract class BaseCocosActivity extends AppActivity {
    public LoadingDialog loadingDialog;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Runs after super.onCreate, so the bridge is given an activity whose base setup has
        // already run.
        FunctionBridgeContainer.init(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // loadingDialog may never have been assigned, so it is checked for null before dismissing.
        Dialog dialog = this.loadingDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public final void dispatchEventToCocos(ColorSpec colorSpec) {
        try {
            // The work runs later on the GL thread, so this catch only covers failures while
            // posting the task.
            runOnGLThread(new DispatchTask(colorSpec, 8));
        }
        catch (Throwable th) {
            LogStore.getInstance().reportException("callCocosJS", th);
        }
    }

    public final void dispatchMessageToCocos(CocosMessage cocosMessage) {
        try {
            runOnGLThread(new DispatchTask(cocosMessage, 9));
        }
        catch (Throwable th) {
            LogStore.getInstance().reportException("callCocosJS", th);
        }
    }

    public final void dispatchResponseToCocos(BridgeAdapter payload) {
        try {
            runOnGLThread(new DispatchTask(payload, 10));
        }
        catch (Throwable th) {
            LogStore.getInstance().reportException("callCocosJS", th);
        }
    }

    public final void dispatchLateMessageToCocos(CocosMessage cocosMessage) {
        try {
            runOnGLThread(new DispatchTask(cocosMessage, 11));
        }
        catch (Throwable th) {
            LogStore.getInstance().reportException("callCocosJS", th);
        }
    }

    /**
     * For example, strength 40 gives amplitude (int)(40 * 2.55f) = 102.
     */
    public final void vibrate(int strength, int durationMillis) {
        // scales a 0-100 strength to a 0-255 amplitude
        int amplitude = (int) (strength * 2.55f);
        Vibrator vibrator = (Vibrator) getSystemService("vibrator");
        // On devices without a vibrator the method does nothing.
        if (!vibrator.hasVibrator()) {
            return;
        }

        // Duration is clamped to 300..5000 ms, so 100 becomes 300 and 8000 becomes 5000.
        int max = Math.max(300, Math.min(5000, durationMillis));
        // Stops any ongoing vibration so the new one replaces it.
        vibrator.cancel();
        // Amplitude applies only from API 26. Older devices use just the duration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(max, amplitude));
        } else {
            vibrator.vibrate(max);
        }
    }
}
