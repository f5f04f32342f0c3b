package app.ads2;

import android.app.Activity;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspended state of NativeAdLoader.loadAd
public final class NativeLoadAdContinuation extends ContinuationImpl {
  public NativeAdLoader savedLoader;

  public Activity savedActivity;

  public Object result;

  public int label;

  public final NativeAdLoader loader;

  public NativeLoadAdContinuation(NativeAdLoader paramNativeAdLoader, ContinuationImpl paramContinuation) {
    super(paramContinuation);
    this.loader = paramNativeAdLoader;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // The sign bit marks a resume, so loadAd continues from the saved label.
    this.label |= Integer.MIN_VALUE;
    // The activity is passed as null. The saved one is in savedActivity.
    return this.loader.loadAd((Activity)null, this);
  }

}
