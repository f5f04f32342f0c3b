package app.ads2;

import android.app.Activity;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspended state of BannerAdManager.loadBanner
public final class ChannelFetchContinuation extends ContinuationImpl {
  public BannerAdManager savedManager;

  public Activity savedActivity;

  public Object result;

  public int label;

  public final BannerAdManager manager;

  public ChannelFetchContinuation(BannerAdManager paramBannerAdManager, ContinuationImpl paramContinuation) {
    super(paramContinuation);
    this.manager = paramBannerAdManager;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // The sign bit marks a resume, so loadBanner continues from the saved step.
    this.label |= Integer.MIN_VALUE;
    // The activity is passed as null. The saved one is in savedActivity.
    return this.manager.loadBanner((Activity)null, this);
  }

}
