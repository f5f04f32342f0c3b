package app.ads2;

import android.app.Activity;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspended state of BannerAdManager.loadBanner
public final class BannerLoadContinuation extends ContinuationImpl {
  public BannerAdManager L$0;

  public Activity L$1;

  public Object result;

  public int label;

  public final BannerAdManager this$0;

  public BannerLoadContinuation(BannerAdManager paramBannerAdManager, ContinuationImpl paramContinuation) {
    super(paramContinuation);
    this.this$0 = paramBannerAdManager;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // The sign bit marks a resume, so loadBanner continues from the saved step.
    this.label |= Integer.MIN_VALUE;
    // The activity is passed as null. The saved one is in L$1.
    return this.this$0.loadBanner((Activity)null, this);
  }

}
