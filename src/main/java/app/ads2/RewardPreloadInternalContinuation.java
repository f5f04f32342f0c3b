package app.ads2;

import android.app.Activity;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspended state of RewardAdManager.preloadInternal
public final class RewardPreloadInternalContinuation extends ContinuationImpl {
  public RewardAdManager savedManager;

  public Activity savedActivity;

  public kotlin.jvm.functions.Function1 savedFilter;

  public boolean savedAutoStop;

  public int label;

  public int label2;

  public Object result;

  public final RewardAdManager manager;

  public RewardPreloadInternalContinuation(RewardAdManager paramRewardAdManager, ContinuationImpl paramContinuation) {
    super(paramContinuation);
    this.manager = paramRewardAdManager;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // The sign bit marks a resume, and the lower bits keep the step, so preloadInternal picks up
    // where it suspended.
    this.label |= Integer.MIN_VALUE;
    // The arguments are null and false. The saved values are in savedActivity, savedAutoStop and
    // savedFilter.
    return this.manager.preloadInternal((Activity)null, false, (kotlin.jvm.functions.Function1)null, this);
  }
}
