/*
 * Holds the main looper's thread for checking whether the caller is already on it, a counter for
 * message ids, and a handler bound to that looper.
 */
package app.ads3;

import android.os.Looper;

import java.util.concurrent.atomic.AtomicInteger;

import handler.TaskHandler;

public abstract class MainThread {
    public static final Thread thread;
    public static final AtomicInteger counter = new AtomicInteger(0);
    public static final TaskHandler handler;
    static {
        Looper looper = Looper.getMainLooper();
        thread = looper.getThread();
        handler = new TaskHandler(looper, 1);
    }
}
