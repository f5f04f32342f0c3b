package app.ads2;

import android.app.Activity;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspended state of NativeAdLoader.loadAds
public final class NativeLoadAdsContinuation extends ContinuationImpl {
  public NativeAdLoader L$0;

  public Activity L$1;

  public kotlin.jvm.functions.Function1 L$2;

  public int I$0;

  public Object result;

  public int label;

  public final NativeAdLoader this$0;

  public NativeLoadAdsContinuation(NativeAdLoader paramNativeAdLoader, ContinuationImpl paramContinuation) {
    super(paramContinuation);
    this.this$0 = paramNativeAdLoader;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // The sign bit marks a resume, so loadAds reuses this object.
    this.label |= Integer.MIN_VALUE;
    // The saved activity, extra value and int are in L$1, L$2 and I$0.
    return this.this$0.loadAds((Activity)null, (kotlin.jvm.functions.Function1)null, this);
  }

}
