/*
 * Carries loadNativeAd across a suspension. When the awaited work finishes, invokeSuspend stores
 * the outcome in result, flags label and calls loadNativeAd again with this object. loadNativeAd
 * then reads the manager and activity back from the saved fields.
 */
package app.ads2;

import android.app.Activity;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspended state of NativeAdManager.loadNativeAd
public final class NativeManagerFetchContinuation extends ContinuationImpl {
    public NativeAdManager savedManager;

    public Activity savedActivity;

    public Object result;

    public int label;

    public final NativeAdManager manager;

    public NativeManagerFetchContinuation(NativeAdManager paramNativeAdManager, ContinuationImpl paramContinuation) {
        super(paramContinuation);
        this.manager = paramNativeAdManager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit tells loadNativeAd that this is a resume, so it continues from the saved
        // step.
        this.label |= Integer.MIN_VALUE;
        // The activity is passed as null. The saved one is in savedActivity.
        return this.manager.loadNativeAd((Activity)null, this);
    }

}
