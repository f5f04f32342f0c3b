package app.ads2;

import android.app.Activity;
import android.widget.FrameLayout;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspended state of NativeAdLoader.showAd
public final class NativeAdShowContinuation extends ContinuationImpl {
  public NativeAdLoader L$0;

  public Activity L$1;

  public FrameLayout.LayoutParams L$2;

  public int I$0;

  public float F$0;

  public Object result;

  public int label;

  public final NativeAdLoader this$0;

  public NativeAdShowContinuation(NativeAdLoader paramNativeAdLoader, ContinuationImpl paramContinuation) {
    super(paramContinuation);
    this.this$0 = paramNativeAdLoader;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // The sign bit marks a resume, so showAd reuses this object. The lower bits keep the step to
    // continue from.
    this.label |= Integer.MIN_VALUE;
    // Null and zero arguments are passed. The saved activity, layout params, int and float are in
    // L$1, L$2, I$0 and F$0.
    return NativeAdLoader.showAd(this.this$0, (Activity)null, (FrameLayout.LayoutParams)null, 0, 0.0F, this);
  }

}
