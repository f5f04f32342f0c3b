package app.ads2;

import android.app.Activity;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspended state of NativeAdManager.loadNativeAd
public final class NativeManagerFetchContinuation extends ContinuationImpl {
    public NativeAdManager L$0;

    public Activity L$1;

    public Object result;

    public int label;

    public final NativeAdManager this$0;

    public NativeManagerFetchContinuation(NativeAdManager paramNativeAdManager, ContinuationImpl paramContinuation) {
        super(paramContinuation);
        this.this$0 = paramNativeAdManager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resume, so loadNativeAd continues from the saved step.
        this.label |= Integer.MIN_VALUE;
        // The activity is passed as null. The saved one is in L$1.
        return this.this$0.loadNativeAd((Activity)null, this);
    }

}
