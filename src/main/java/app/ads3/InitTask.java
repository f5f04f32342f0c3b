/*
 * Records the SDK start result on SdkBridge and notifies the waiting listeners. Under the lock,
 * success stores the dispatcher's target as the SDK and sets state 2, and failure sets state 3.
 * Every listener registered so far then gets the result.
 */
package app.ads3;

import shell.ShellLoader;

public final class InitTask implements Task {
    public final ResultDispatcher owner;
    public final Object[] args;

    public InitTask(ResultDispatcher obj, Object[] objArr) {
        this.owner = obj;
        this.args = objArr;
    }

    @Override
    public final void run() {
        boolean ok = (boolean) args[0];
        synchronized (SdkBridge.lock) {
            if (ok) {
                SdkBridge.sdk = (ShellLoader) owner.target;
                SdkBridge.state = 2;
            } else {
                SdkBridge.state = 3;
            }
            for (ResultListener l : SdkBridge.listeners) {
                l.onResult(ok);
            }
            // Clearing inside the lock means a PendingCallback timeout firing later finds its
            // listener gone and does not report a second time.
            SdkBridge.listeners.clear();
        }
    }
}
