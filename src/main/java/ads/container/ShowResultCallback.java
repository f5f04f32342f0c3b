/*
 * Sends one result to a SelfRenderAdListener for its owner's ad view: kind 0 means shown, kind 1
 * means loaded, and any other kind sends onAdFailed with NOT_READY. SelfRenderAd uses 0 in
 * onAdShow, and 1 and 2 in onLoaded.
 */
package ads.container;

import adbase.AdLoader;

import app.ads2.SelfRenderAdListener;

import adresult.AdErrorInfo;

import consumer.ValueConsumer;

public final class ShowResultCallback implements ValueConsumer {
    public final int kind;
    public final SelfRenderAd owner;

    public ShowResultCallback(SelfRenderAd owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // ValueConsumer
    public final void accept(Object obj) {
        // The argument is cast to SelfRenderAdListener, so the holder must contain one.
        switch (this.kind) {
            case 0:
                ((SelfRenderAdListener) obj).onAdShown(this.owner.adView);
                break;
            case 1:
                ((SelfRenderAdListener) obj).onAdLoaded(this.owner.adView);
                break;
            default:
                SelfRenderAdListener adEventListener = (SelfRenderAdListener) obj;
                AdLoader adHost = this.owner;
                adEventListener.onAdFailed(adHost.adView, AdErrorInfo.NOT_READY);
                break;
        }
    }
}
