/*
 * Builds params with RewardAdManager.buildParams and adds one entry under "ad_time_out_key". It
 * then asks the platform singleton to create the reward-video API for the captured activity,
 * passing an AdSlot that afterwards stores the returned ad. create and invoke follow the same
 * copy-and-run pattern as the other loaders, and nothing suspends.
 */
package app.ads2;

import android.app.Activity;

import com.belnotra.ads.core.conf.AdChannelGameDTO;

import app.ads.CurrentPlatform;
import app.ads.launch.AdSlot;
import ads.image.AdContext;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Reward-video version of the interstitial loader. The created AdSlot is returned as
 * the coroutine result.
 */
public final class RewardVideoLoadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
  public final Activity activity;

  public final RewardAdManager manager;

  public final AdChannelGameDTO adConfig;

  public RewardVideoLoadCoroutine(Activity paramActivity, RewardAdManager paramRewardAdManager,
      AdChannelGameDTO paramAdChannelGameDTO, Continuation paramContinuation) {
    super(2, paramContinuation);
    this.activity = paramActivity;
    this.manager = paramRewardAdManager;
    this.adConfig = paramAdChannelGameDTO;
  }

  @Override
  public final Continuation create(Object paramObject, Continuation paramContinuation) {
    return new RewardVideoLoadCoroutine(this.activity, this.manager, this.adConfig, paramContinuation);
  }

  @Override
  public final Object invoke(Object paramObject1, Object paramObject2) {
    return ((RewardVideoLoadCoroutine)create(paramObject1, (Continuation) paramObject2)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object data) {
    kotlin.ResultKt.throwOnFailure(data);
    AdContext params = this.manager.buildParams(this.adConfig);
    // Written after buildParams returns, just before the params reach createRewardVideoAdApi. The
    // boxed Integer 5000 is the only entry this loader adds itself.
    params.put("ad_time_out_key", new Integer(5000));
    // The holder must exist before the API call because it is passed in. Its ad field is filled
    // afterwards.
    AdSlot slot = new AdSlot();
    // If createRewardVideoAdApi throws, no slot is returned and the exception ends the coroutine.
    slot.ad = CurrentPlatform.getInstance().createRewardVideoAdApi(this.activity, params, slot);
    // The slot, not the ad, is the result. Its ad field holds exactly what the platform call
    // returned.
    return slot;
  }
}
