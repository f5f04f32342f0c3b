/*
 * Waits for the SDK start result, then sends one ad load request. A failed start reports error
 * 3006 to the adapter. A successful start sends the ad type, the request's parameters and a
 * ResponseParser through SdkBridge.call, so the load answer arrives at that parser.
 */
package app.ads3;

import app.ads.launch.AdRequest;

import aderror.AdError;

import org.cocos2dx.okhttp3.BridgeAdapter;

public final class LoadCallback implements ResultListener {

    public final BridgeAdapter adapter;
    public final int adType;
    public final AdRequest source;

    public LoadCallback(int adType, BridgeAdapter adapter, AdRequest source) {
        this.adapter = adapter;
        this.adType = adType;
        this.source = source;
    }

    @Override
    public final void onResult(boolean z) {
        if (!z) {
            adapter.notifyLoadError(new AdError(3006, null, null, null));
            return;
        }
        int type = this.adType;
        ResponseParser parser = new ResponseParser(type, adapter);
        SdkBridge.call(462338603, type, 1, this.source.toParams(), parser);
    }
}
