/*
 * Reports a stored SDK error to a SelfRenderAdListener. It builds the listener-side error from the
 * code, using the message for both text arguments, and calls onAdFailed with the owner's ad view.
 * SelfRenderAd passes kind 0 from onLoadFail and kind 1 from onRenderFail, and both branches make
 * the same call.
 */
package ads.container;

import adbase.AdLoader;

import app.ads2.SelfRenderAdListener;

import com.belnotra.xiaomiAdapter.ad.MiAdLoader;

import adresult.AdErrorInfo;

import aderror.AdError;

import consumer.ValueConsumer;

public final class ErrorReportCallback implements ValueConsumer {
    public final int kind;
    public final SelfRenderAd owner;
    public final AdError error;

    public ErrorReportCallback(SelfRenderAd owner, AdError error, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.error = error;
    }

    @Override // ValueConsumer
    public final void accept(Object obj) {
        // The argument is cast to SelfRenderAdListener, so the holder this is passed to must
        // contain one.
        switch (this.kind) {
            case 0:
                SelfRenderAdListener adEventListener2 = (SelfRenderAdListener) obj;
                AdLoader adHost = this.owner;
                String message = (String) this.error.message;
                app.ads2.error.AdError con = MiAdLoader.buildXiaomiAdapterError(this.error.code, message, message);
                adEventListener2.onAdFailed(adHost.adView, con);
                break;
            default:
                SelfRenderAdListener adEventListener = (SelfRenderAdListener) obj;
                AdLoader adHost2 = this.owner;
                String message2 = (String) this.error.message;
                app.ads2.error.AdError con2 = MiAdLoader.buildXiaomiAdapterError(this.error.code, message2, message2);
                adEventListener.onAdFailed(adHost2.adView, con2);
                break;
        }
    }
}
