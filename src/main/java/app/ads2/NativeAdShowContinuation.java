package app.ads2;

import android.app.Activity;
import android.widget.FrameLayout;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspended state of NativeAdLoader.showAd
public final class NativeAdShowContinuation extends ContinuationImpl {
  public NativeAdLoader savedLoader;

  public Activity savedActivity;

  public FrameLayout.LayoutParams savedLayoutParams;

  public int savedZIndex;

  public float savedAlpha;

  public Object result;

  public int label;

  public final NativeAdLoader loader;

  public NativeAdShowContinuation(NativeAdLoader paramNativeAdLoader, ContinuationImpl paramContinuation) {
    super(paramContinuation);
    this.loader = paramNativeAdLoader;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // The sign bit marks a resume, so showAd reuses this object. The lower bits keep the step to
    // continue from.
    this.label |= Integer.MIN_VALUE;
    // Null and zero arguments are passed. The saved activity, layout params, int and float are in
    // savedActivity, savedLayoutParams, savedZIndex and savedAlpha.
    return NativeAdLoader.showAd(this.loader, (Activity)null, (FrameLayout.LayoutParams)null, 0, 0.0F, this);
  }

}
