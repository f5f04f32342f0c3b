package app.ads2;

import android.app.Activity;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspended state of InterstitialManager.loadAndShow
public final class InterstitialLoadAndShowContinuation extends ContinuationImpl {
  public InterstitialManager L$0;

  public Activity L$1;

  public kotlin.jvm.functions.Function1 L$2;

  public boolean Z$0;

  public int label;

  public int label2;

  public Object result;

  public final InterstitialManager this$0;

  public InterstitialLoadAndShowContinuation(InterstitialManager paramInterstitialManager, ContinuationImpl paramContinuation) {
    super(paramContinuation);
    this.this$0 = paramInterstitialManager;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // The sign bit marks a resume so loadAndShow reuses this object. The remaining bits hold the
    // step.
    this.label |= Integer.MIN_VALUE;
    // The arguments are null and false. The saved activity, flag and extra value are in L$1, Z$0
    // and L$2.
    return this.this$0.loadAndShow((Activity)null, false, (kotlin.jvm.functions.Function1)null, this);
  }
}
