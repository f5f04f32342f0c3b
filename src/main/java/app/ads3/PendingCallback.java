package app.ads3;

public final class PendingCallback implements Task {
    public final ResultListener listener;
    public final int _case;

    public PendingCallback(ResultListener listener, int _case) {
        this._case = _case;
        this.listener = listener;
    }

    @Override
    public final void run() {
        // Case 0 is used when the SDK was already ready, so success is reported directly.
        switch (this._case) {
            case 0:
                this.listener.onResult(true);
                return;
            // This is the timeout path. remove() succeeds only if InitTask has not yet notified
            // and cleared this listener, so each listener gets at most one result.
            default:
                ResultListener listener = this.listener;
                synchronized (SdkBridge.lock) {
                    if (SdkBridge.listeners.remove(listener)) {
                        boolean _result;
                        if (SdkBridge.state == 2) {
                            _result = true;
                        } else {
                            _result = false;
                        }
                        listener.onResult(_result);
                    }
                }
        }
    }
}
