/*
 * Coroutine body that turns one channel config into an AdHolder for the captured activity, using
 * params built by NativeAdLoader. create copies the activity, loader and config into a new
 * instance per start, and invoke runs it with Unit. invokeSuspend returns the new holder directly
 * without suspending.
 */
package app.ads2;

import android.app.Activity;

import com.belnotra.ads.core.conf.AdChannelGameDTO;

import app.ads.launch.AdHolder;
import ads.image.AdContext;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class NativeAdExHolderLoader extends SuspendLambda implements Function2<Object, Object, Object> {
  public final Activity activity;
  public final NativeAdLoader loader;
  public final AdChannelGameDTO adConfig;

  public NativeAdExHolderLoader(Activity paramActivity, NativeAdLoader paramNativeAdLoader, AdChannelGameDTO paramAdChannelGameDTO, Continuation paramContinuation) {
    super(2, paramContinuation);
    this.activity = paramActivity;
    this.loader = paramNativeAdLoader;
    this.adConfig = paramAdChannelGameDTO;
  }

  @Override
  public final Continuation create(Object paramObject, Continuation paramContinuation) {
    return new NativeAdExHolderLoader(this.activity, this.loader, this.adConfig, paramContinuation);
  }

  @Override
  public final Object invoke(Object paramObject1, Object paramObject2) {
    return ((NativeAdExHolderLoader)create(paramObject1, (Continuation) paramObject2)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object data) {
    Object result = CoroutineSingletons.COROUTINE_SUSPENDED;
    // A failure delivered as the start result is rethrown here, before any params are built.
    kotlin.ResultKt.throwOnFailure(data);
    AdContext params = this.loader.buildParams(this.adConfig);
    // The holder is only constructed here. Loading or showing it is left to whoever receives the
    // coroutine's result.
    return new AdHolder(this.activity, params);
  }
}
