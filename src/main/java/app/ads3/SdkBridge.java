/*
 * Shared start-up state for the ad SDK: the state, the loaded ShellLoader, and the listeners
 * waiting for the start result, changed together under lock. register answers at once when state
 * is 2. Otherwise it queues the listener for InitTask, optionally with a timeout. call forwards
 * commands only after the start succeeded.
 */
package app.ads3;

import android.os.Message;

import java.util.concurrent.CopyOnWriteArrayList;

import shell.ShellLoader;

public abstract class SdkBridge {

    // state
    // 0 - default
    // 2 - ok
    // 3 - failed
    public static volatile int state;
    public static final Object lock = new Object();
    public static volatile ShellLoader sdk;
    public static final CopyOnWriteArrayList<ResultListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Throws unless state is 2. The command goes out as a two-slot array holding the code and the
     * argument array.
     */
    public static Object call(int command, Object... args) {
        if (state != 2) {
            throw new RuntimeException("sdk is not inited");
        }

        return SdkBridge.sdk.apply(new Object[]{command, args});
    }

    public static void register(ResultListener listener, int timeout) {
        synchronized (SdkBridge.lock) {
            if (SdkBridge.state == 2) {
                PendingCallback cb = new PendingCallback(listener, 0);
                if (Thread.currentThread() == MainThread.thread) {
                    cb.run();
                    return;
                }
                Message message = Message.obtain();
                message.what = MainThread.counter.incrementAndGet();
                message.obj = cb;
                MainThread.handler.sendMessage(message);
                return;
            }
            SdkBridge.listeners.add(listener);
            // A timeout of zero or less leaves the listener waiting until InitTask reports.
            if (timeout <= 0) {
                return;
            }

            PendingCallback pendingCallback = new PendingCallback(listener, 1);
            Message message2 = Message.obtain();
            message2.what = MainThread.counter.incrementAndGet();
            message2.obj = pendingCallback;
            MainThread.handler.sendMessageDelayed(message2, timeout);
        }
    }
}
