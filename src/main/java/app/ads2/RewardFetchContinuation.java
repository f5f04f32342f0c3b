package app.ads2;

import android.app.Activity;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspended state of RewardAdManager.preload
public final class RewardFetchContinuation extends ContinuationImpl {
  public RewardAdManager savedManager;

  public Activity savedActivity;

  public int label;

  public Object result;

  public final RewardAdManager manager;

  public RewardFetchContinuation(RewardAdManager paramRewardAdManager, ContinuationImpl paramContinuation) {
    super(paramContinuation);
    this.manager = paramRewardAdManager;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // The sign bit marks this object as resumed, so preload continues from the saved label instead
    // of starting over.
    this.label |= Integer.MIN_VALUE;
    // The activity is passed as null. The saved one is in savedActivity.
    return this.manager.preload((Activity)null, this);
  }

}
