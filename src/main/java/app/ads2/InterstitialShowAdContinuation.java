package app.ads2;

import android.app.Activity;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspended state of InterstitialManager.showAd
public final class InterstitialShowAdContinuation extends ContinuationImpl {
  public InterstitialManager L$0;

  public Activity L$1;

  public int label;

  public Object result;

  public final InterstitialManager this$0;

  public InterstitialShowAdContinuation(InterstitialManager paramInterstitialManager, ContinuationImpl paramContinuation) {
    super(paramContinuation);
    this.this$0 = paramInterstitialManager;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // Setting the sign bit tells showAd that this continuation is being resumed, so showAd reuses
    // it instead of wrapping a new one. The lower bits keep the step.
    this.label |= Integer.MIN_VALUE;
    // The activity is passed as null. The activity saved at suspension is in L$1.
    return this.this$0.showAd((Activity)null, this);
  }

}
