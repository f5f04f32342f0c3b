/*
 * Produces an InterstitialSlot for one channel config. Params come from
 * InterstitialManager.buildParams, and the platform singleton creates the interstitial API for the
 * captured activity. The slot is passed to that call and then stores the returned ad. The finished
 * slot is the coroutine's result, and nothing suspends.
 */
package app.ads2;

import android.app.Activity;

import com.belnotra.ads.core.conf.AdChannelGameDTO;

import app.ads.CurrentPlatform;
import app.ads.launch.InterstitialSlot;
import ads.image.AdContext;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class InterstitialLoadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
  public final Activity activity;

  public final InterstitialManager manager;

  public final AdChannelGameDTO adConfig;

  public InterstitialLoadCoroutine(Activity paramActivity, InterstitialManager paramInterstitialManager,
      AdChannelGameDTO paramAdChannelGameDTO, Continuation paramContinuation) {
    super(2, paramContinuation);
    this.activity = paramActivity;
    this.manager = paramInterstitialManager;
    this.adConfig = paramAdChannelGameDTO;
  }

  @Override
  public final Continuation create(Object paramObject, Continuation paramContinuation) {
    return new InterstitialLoadCoroutine(this.activity, this.manager, this.adConfig, paramContinuation);
  }

  @Override
  public final Object invoke(Object paramObject1, Object paramObject2) {
    return ((InterstitialLoadCoroutine)create(paramObject1, (Continuation) paramObject2)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object data) {
    kotlin.ResultKt.throwOnFailure(data);
    // The params reach the API unchanged. Unlike the reward-video loader, no timeout entry is
    // added here.
    AdContext params = this.manager.buildParams(this.adConfig);
    // The holder is created first because it is passed to createInterstitialAdApi as the third
    // argument. Its ad field is set only after that call returns.
    InterstitialSlot slot = new InterstitialSlot();
    // If createInterstitialAdApi throws, no slot is returned and the exception ends the coroutine.
    slot.ad = CurrentPlatform.getInstance().createInterstitialAdApi(this.activity, params, slot);
    // The caller receives the slot, not the ad. slot.ad holds whatever the platform call returned.
    return slot;
  }
}
