package app.ads2;

import android.app.Activity;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspended state of NativeAdManager.loadAdsInternal
public final class NativeManagerLoadContinuation extends ContinuationImpl {
    public NativeAdManager L$0;

    public Activity L$1;

    public kotlin.jvm.functions.Function1 L$2;

    public int I$0;

    public Object result;

    public int label;

    public final NativeAdManager this$0;

    public NativeManagerLoadContinuation(NativeAdManager paramNativeAdManager, ContinuationImpl paramContinuation) {
        super(paramContinuation);
        this.this$0 = paramNativeAdManager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resume, so loadAdsInternal reuses this object.
        this.label |= Integer.MIN_VALUE;
        // The saved activity, extra value and int are in L$1, L$2 and I$0.
        return this.this$0.loadAdsInternal((Activity)null, (kotlin.jvm.functions.Function1)null, this);
    }

}
