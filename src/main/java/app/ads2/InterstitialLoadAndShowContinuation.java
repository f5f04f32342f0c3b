package app.ads2;

import android.app.Activity;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspended state of InterstitialManager.loadAndShow
public final class InterstitialLoadAndShowContinuation extends ContinuationImpl {
  public InterstitialManager savedManager;

  public Activity savedActivity;

  public kotlin.jvm.functions.Function1 savedOnResult;

  public boolean savedReload;

  public int label;

  public int label2;

  public Object result;

  public final InterstitialManager manager;

  public InterstitialLoadAndShowContinuation(InterstitialManager paramInterstitialManager, ContinuationImpl paramContinuation) {
    super(paramContinuation);
    this.manager = paramInterstitialManager;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // The sign bit marks a resume so loadAndShow reuses this object. The remaining bits hold the
    // step.
    this.label |= Integer.MIN_VALUE;
    // The arguments are null and false. The saved activity, flag and extra value are in
    // savedActivity, savedReload and savedOnResult.
    return this.manager.loadAndShow((Activity)null, false, (kotlin.jvm.functions.Function1)null, this);
  }
}
