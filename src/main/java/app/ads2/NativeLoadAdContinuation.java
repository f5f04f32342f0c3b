package app.ads2;

import android.app.Activity;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspended state of NativeAdLoader.loadAd
public final class NativeLoadAdContinuation extends ContinuationImpl {
  public NativeAdLoader L$0;

  public Activity L$1;

  public Object result;

  public int label;

  public final NativeAdLoader this$0;

  public NativeLoadAdContinuation(NativeAdLoader paramNativeAdLoader, ContinuationImpl paramContinuation) {
    super(paramContinuation);
    this.this$0 = paramNativeAdLoader;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // The sign bit marks a resume, so loadAd continues from the saved label.
    this.label |= Integer.MIN_VALUE;
    // The activity is passed as null. The saved one is in L$1.
    return this.this$0.loadAd((Activity)null, this);
  }

}
