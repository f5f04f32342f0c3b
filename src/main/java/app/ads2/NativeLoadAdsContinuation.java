/*
 * Keeps the locals of loadAds across a suspension. On resume, invokeSuspend records the outcome in
 * result, flags label and re-enters loadAds with this object. loadAds then restores its inputs
 * from the saved fields.
 */
package app.ads2;

import android.app.Activity;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspended state of NativeAdLoader.loadAds
public final class NativeLoadAdsContinuation extends ContinuationImpl {
  public NativeAdLoader savedLoader;

  public Activity savedActivity;

  public kotlin.jvm.functions.Function1 savedCallback;

  /**
   * Holds one saved int local of loadAds across the suspension.
   */
  public int I$0;

  public Object result;

  public int label;

  public final NativeAdLoader loader;

  public NativeLoadAdsContinuation(NativeAdLoader paramNativeAdLoader, ContinuationImpl paramContinuation) {
    super(paramContinuation);
    this.loader = paramNativeAdLoader;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // Setting the sign bit marks a resume, so loadAds continues from the saved step rather than
    // restarting.
    this.label |= Integer.MIN_VALUE;
    // The saved activity, extra value and int are in savedActivity, savedCallback and I$0.
    return this.loader.loadAds((Activity)null, (kotlin.jvm.functions.Function1)null, this);
  }

}
