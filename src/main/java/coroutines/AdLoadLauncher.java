package coroutines;

import app.ads.launch.AdRequest;
import app.ads3.LoadCallback;
import app.ads3.SdkBridge;

import org.cocos2dx.okhttp3.BridgeAdapter;

/**
 * Starts ad loads through the SDK bridge.
 */
public final class AdLoadLauncher {
    /** How long a load waits for the SDK's init before it fails with 3006. */
    public static final int INIT_TIMEOUT_MS = 10000;

    private AdLoadLauncher() {
    }

    /**
     * Loads one ad of the kind code names for request's unit once the SDK is ready; the result
     * reaches the load listener in adapter.
     */
    public static void launch(int code, BridgeAdapter adapter, AdRequest request) {
        SdkBridge.register(new LoadCallback(code, adapter, request), INIT_TIMEOUT_MS);
    }
}
