/*
 * Delivers a deferred start result to one listener. Kind 0 reports true outright. Any other kind
 * acts as a timeout: it reports only if the listener is still registered, and reports true only
 * when state is 2.
 */
package app.ads3;

public final class PendingCallback implements Task {
    public final ResultListener listener;
    public final int kind;

    public PendingCallback(ResultListener listener, int kind) {
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.listener.onResult(true);
                return;
            default:
                synchronized (SdkBridge.lock) {
                    // This is false when InitTask has already notified the listener and cleared
                    // the list.
                    if (SdkBridge.listeners.remove(listener)) {
                        boolean ok;
                        if (SdkBridge.state == 2) {
                            ok = true;
                        } else {
                            ok = false;
                        }
                        listener.onResult(ok);
                    }
                }
        }
    }
}
