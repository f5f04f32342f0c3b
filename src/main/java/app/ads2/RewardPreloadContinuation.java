package app.ads2;

import android.app.Activity;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspended state of RewardAdManager.preload
public final class RewardPreloadContinuation extends ContinuationImpl {
  public RewardAdManager L$0;

  public Activity L$1;

  public int label;

  public Object result;

  public final RewardAdManager this$0;

  public RewardPreloadContinuation(RewardAdManager paramRewardAdManager, ContinuationImpl paramContinuation) {
    super(paramContinuation);
    this.this$0 = paramRewardAdManager;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // The sign bit marks this object as resumed, so preload continues from the saved label instead
    // of starting over.
    this.label |= Integer.MIN_VALUE;
    // The activity is passed as null. The saved one is in L$1.
    return this.this$0.preload((Activity)null, this);
  }

}
