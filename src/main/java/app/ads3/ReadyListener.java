package app.ads3;

public final class ReadyListener implements ResultListener{

    @Override
    public void onResult(boolean z) {
        // Without a started SDK there is nothing to listen to (SdkBridge.call would throw).
        if (!z) {
            return;
        }
        ResultDispatcher dispatcher = new ResultDispatcher(this, 1);
        SdkBridge.call(-1235680450, dispatcher);
    }

}
