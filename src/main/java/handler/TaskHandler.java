package handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.ads3.Task;

/**
 * Handler of the ad bridge: kind 1 runs the Task carried in each message's obj.
 */
public final class TaskHandler extends Handler {
    public final int kind;

    public TaskHandler(Looper looper, int kind) {
        super(looper);
        this.kind = kind;
    }

    @Override
    public void handleMessage(Message msg) {
        if (kind == 1 && msg.obj instanceof Task) {
            ((Task) msg.obj).run();
        }
    }
}
