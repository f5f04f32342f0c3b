// Stand-in for the OneTrack SDK's background worker (com.xiaomi.onetrack.executor.TaskExecutor), called by
// ConfigStore: runs the given tasks one after another on a single background thread.
package com.xiaomi.onetrack.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor {
    private static final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "onetrack-worker");
        t.setDaemon(true);
        return t;
    });

    public static void execute(Runnable task) {
        worker.execute(task);
    }
}
