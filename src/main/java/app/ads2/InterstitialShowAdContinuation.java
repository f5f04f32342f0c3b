package app.ads2;

import android.app.Activity;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspended state of InterstitialManager.showAd
public final class InterstitialShowAdContinuation extends ContinuationImpl {
  public InterstitialManager savedManager;

  public Activity savedActivity;

  public int label;

  public Object result;

  public final InterstitialManager manager;

  public InterstitialShowAdContinuation(InterstitialManager paramInterstitialManager, ContinuationImpl paramContinuation) {
    super(paramContinuation);
    this.manager = paramInterstitialManager;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // Setting the sign bit tells showAd that this continuation is being resumed, so showAd reuses
    // it instead of wrapping a new one. The lower bits keep the step.
    this.label |= Integer.MIN_VALUE;
    // The activity is passed as null. The activity saved at suspension is in savedActivity.
    return this.manager.showAd((Activity)null, this);
  }

}
