package app.ads2;

import android.app.Activity;

import com.belnotra.ads.core.conf.AdChannelGameDTO;

import app.ads.CurrentPlatform;
import app.ads.launch.InterstitialSlot;
import ads.image.AdContext;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine body that builds request params from one channel config and creates an interstitial
 * holder together with its ad API. The holder itself is the coroutine result.
 */
public final class InterstitialLoadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
  public final Activity $activity;

  public final InterstitialManager this$0;

  public final AdChannelGameDTO $adConfig;

  public InterstitialLoadCoroutine(Activity paramActivity, InterstitialManager paramInterstitialManager,
      AdChannelGameDTO paramAdChannelGameDTO, Continuation paramContinuation) {
    // Arity 2 covers the scope receiver plus the continuation.
    super(2, paramContinuation);
    this.$activity = paramActivity;
    this.this$0 = paramInterstitialManager;
    this.$adConfig = paramAdChannelGameDTO;
  }

  @Override
  public final Continuation create(Object paramObject, Continuation paramContinuation) {
    // Each invoke gets a fresh copy, so separate launches never share state.
    InterstitialLoadCoroutine interstitialLoader = new InterstitialLoadCoroutine(this.$activity, this.this$0, this.$adConfig, paramContinuation);
    return interstitialLoader;
  }

  @Override
  public final Object invoke(Object paramObject1, Object paramObject2) {
    return ((InterstitialLoadCoroutine)create(paramObject1, (Continuation) paramObject2)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object data) {
    Object result = CoroutineSingletons.COROUTINE_SUSPENDED;
    kotlin.ResultKt.throwOnFailure(data);
    AdChannelGameDTO adChannelGameDTO = this.$adConfig;
    AdContext params = this.this$0.buildParams(adChannelGameDTO);
    // The holder is created first because it is passed to createInterstitialAdApi as the third
    // argument. Its ad field is set only after that call returns.
    InterstitialSlot interstitialLoader = new InterstitialSlot();
    interstitialLoader.ad = CurrentPlatform.getInstance().createInterstitialAdApi(this.$activity, params, interstitialLoader);
    return interstitialLoader;
  }
}
