/*
 * Saves the locals of loadAdsInternal across a suspension. On resume, invokeSuspend records the
 * outcome, flags label and re-enters loadAdsInternal with this object. That call restores the
 * activity, callback and saved int from its fields.
 */
package app.ads2;

import android.app.Activity;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspended state of NativeAdManager.loadAdsInternal
public final class NativeManagerLoadContinuation extends ContinuationImpl {
    public NativeAdManager savedManager;

    public Activity savedActivity;

    public kotlin.jvm.functions.Function1 savedCallback;

    /**
     * Holds one int local of loadAdsInternal while it is suspended.
     */
    public int I$0;

    public Object result;

    public int label;

    public final NativeAdManager manager;

    public NativeManagerLoadContinuation(NativeAdManager paramNativeAdManager, ContinuationImpl paramContinuation) {
        super(paramContinuation);
        this.manager = paramNativeAdManager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resume, so loadAdsInternal continues from the saved step instead of
        // starting over.
        this.label |= Integer.MIN_VALUE;
        // The saved activity, extra value and int are in savedActivity, savedCallback and I$0.
        return this.manager.loadAdsInternal((Activity)null, (kotlin.jvm.functions.Function1)null, this);
    }

}
