package app.ads2;

import android.app.Activity;
import android.widget.FrameLayout;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspended state of NativeAdManager.showAdWhenReady
public final class NativeManagerShowContinuation extends ContinuationImpl {
    public NativeAdManager L$0;

    public Activity L$1;

    public FrameLayout.LayoutParams L$2;

    public int I$0;

    public float F$0;

    public Object result;

    public int label;

    public final NativeAdManager this$0;

    public NativeManagerShowContinuation(NativeAdManager paramNativeAdManager, ContinuationImpl paramContinuation) {
        super(paramContinuation);
        this.this$0 = paramNativeAdManager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resume, so showAdWhenReady reuses this object. The lower bits keep
        // the step.
        this.label |= Integer.MIN_VALUE;
        // Null and zero arguments are passed. The saved values are in L$1, L$2, I$0 and F$0.
        return NativeAdManager.showAdWhenReady(this.this$0, (Activity)null, (FrameLayout.LayoutParams)null, 0, 0.0F,
                this);
    }

}
