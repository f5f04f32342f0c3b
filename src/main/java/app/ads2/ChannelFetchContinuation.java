package app.ads2;

import android.app.Activity;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspended state of ChannelRepository.fetchChannel
public final class ChannelFetchContinuation extends ContinuationImpl {
  public ChannelRepository L$0;

  public Activity L$1;

  public Object result;

  public int label;

  public final ChannelRepository this$0;

  public ChannelFetchContinuation(ChannelRepository paramChannelRepository, ContinuationImpl paramContinuation) {
    super(paramContinuation);
    this.this$0 = paramChannelRepository;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // The sign bit marks a resume, so fetchChannel continues from the saved step.
    this.label |= Integer.MIN_VALUE;
    // The activity is passed as null. The saved one is in L$1.
    return this.this$0.fetchChannel((Activity)null, this);
  }

}
