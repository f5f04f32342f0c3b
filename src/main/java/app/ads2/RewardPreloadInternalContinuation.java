package app.ads2;

import android.app.Activity;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspended state of RewardAdManager.preloadInternal
public final class RewardPreloadInternalContinuation extends ContinuationImpl {
  public RewardAdManager L$0;

  public Activity L$1;

  public kotlin.jvm.functions.Function1 L$2;

  public boolean Z$0;

  public int label;

  public int label2;

  public Object result;

  public final RewardAdManager this$0;

  public RewardPreloadInternalContinuation(RewardAdManager paramRewardAdManager, ContinuationImpl paramContinuation) {
    super(paramContinuation);
    this.this$0 = paramRewardAdManager;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // The sign bit marks a resume, and the lower bits keep the step, so preloadInternal picks up
    // where it suspended.
    this.label |= Integer.MIN_VALUE;
    // The arguments are null and false. The saved values are in L$1, Z$0 and L$2.
    return this.this$0.preloadInternal((Activity)null, false, (kotlin.jvm.functions.Function1)null, this);
  }
}
