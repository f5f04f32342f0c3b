package app.ads3;

public final class ReadyListener implements ResultListener{

    @Override
    public void onResult(boolean z) {
        ResultDispatcher dispatcher = new ResultDispatcher(this, 1);
        SdkBridge.call(-1235680450, dispatcher);
    }

}
