/*
 * Keeps the arguments of showAdWhenReady across a suspension. When the awaited work finishes,
 * invokeSuspend stores the outcome in result, flags label and calls the static showAdWhenReady
 * with the saved manager and this object. The saved activity, layout params, int and float are
 * then read back from the fields.
 */
package app.ads2;

import android.app.Activity;
import android.widget.FrameLayout;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspended state of NativeAdManager.showAdWhenReady
public final class NativeManagerShowContinuation extends ContinuationImpl {
    public NativeAdManager savedManager;

    public Activity savedActivity;

    public FrameLayout.LayoutParams savedLayoutParams;

    public int savedZIndex;

    public float savedAlpha;

    public Object result;

    public int label;

    public final NativeAdManager manager;

    public NativeManagerShowContinuation(NativeAdManager paramNativeAdManager, ContinuationImpl paramContinuation) {
        super(paramContinuation);
        this.manager = paramNativeAdManager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resume, so showAdWhenReady continues from the saved step rather
        // than repeating earlier ones.
        this.label |= Integer.MIN_VALUE;
        // Null and zero arguments are passed. The saved values are in savedActivity,
        // savedLayoutParams, savedZIndex and savedAlpha.
        return NativeAdManager.showAdWhenReady(this.manager, (Activity)null, (FrameLayout.LayoutParams)null, 0, 0.0F,
                this);
    }

}
