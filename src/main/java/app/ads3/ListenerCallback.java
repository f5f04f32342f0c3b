package app.ads3;

import app.ads.launch.StartupCallback;

import app.start.AgreementRunnable;

import com.belnotra.ads.component.LeyunAdApplication;


import sdk.AdSdkProvider;

import callback.SdkStartCallback;

public final class ListenerCallback implements ResultListener {
    public final int type;
    public final Object obj;

    public ListenerCallback(Object obj, int type) {
        this.type = type;
        this.obj = obj;
    }

    @Override
    public final void onResult(boolean z) {
        // Any nonzero type treats obj as an SdkStartCallback and starts the ad SDK only on success. A
        // failed result is dropped.
        if (type != 0) {
            SdkStartCallback context = (SdkStartCallback) obj;
            if (z) {
                AdSdkProvider.get().init((LeyunAdApplication) context.application, context.config, new StartupCallback((AgreementRunnable) context.agreement, 0));
                return;
            }
            return;
        }

        // Type 0 treats obj as an ad id string and forwards it to the loaded SDK.
        String adId = (String) obj;
        SdkBridge.call(-98736507, adId);
    }
}
