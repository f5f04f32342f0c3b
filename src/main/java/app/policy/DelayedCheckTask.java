/*
 * Timer job whose action code fixes both the target's type and the work done: 0 checks
 * connectivity for a NetworkMonitor's activity and posts a follow-up to the main thread when
 * offline, 1 pokes a NetworkLostDialog's handler unless the dialog is stopped, and any other code
 * pokes a FloatMenuView's handler unless it is being dragged.
 */
package app.policy;

import android.app.Activity;

import ads.image.MainThread;

import app.dialog.NetworkLostDialog;
import app.task.TaskRunnable;

import com.belnotra.floatView.FloatMenuView;

import java.util.TimerTask;

public final class DelayedCheckTask extends TimerTask {
    public final int action;
    public final Object target;

    public DelayedCheckTask(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        // The target must have the type this action expects, or the cast throws on the Timer
        // thread.
        switch (this.action) {
            case 0:
                Activity activity = (Activity) ((NetworkMonitor) this.target).activity;
                // No activity yet: skip this tick, as a throw here would end the Timer for good.
                if (activity == null) {
                    return;
                }
                if (!NetworkMonitor.isNetworkAvailable(activity)) {
                    // run() is on the Timer's background thread, so the offline reaction is posted
                    // to the main thread; nothing is posted while the network is up.
                    MainThread.post(new TaskRunnable(this, 6));
                    return;
                }
                return;
            case 1:
                NetworkLostDialog dialog = (NetworkLostDialog) this.target;
                if (!dialog.stopped) {
                    // Sending a handler message moves the work from the Timer thread to the
                    // handler's thread.
                    dialog.handler.sendEmptyMessage(0);
                }
                return;
            default:
                FloatMenuView floatMenuView = (FloatMenuView) this.target;
                floatMenuView.getClass();
                if (!floatMenuView.dragging) {
                    floatMenuView.handler.sendEmptyMessage(1);
                }
                return;
        }
    }
}
