package app.ads2;

import app.ads.launch.AdHolder;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class AdHolderCleanCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
  public final AdHolder $cache;

  public AdHolderCleanCoroutine(AdHolder paramAdHolder, Continuation paramContinuation) {
    super(2, paramContinuation);
    this.$cache = paramAdHolder;
  }

  @Override
  public final Continuation create(Object paramObject, Continuation paramContinuation) {
    AdHolderCleanCoroutine cache = new AdHolderCleanCoroutine(this.$cache, paramContinuation);
    return cache;
  }

  @Override
  public final Object invoke(Object paramObject1, Object paramObject2) {
    return ((AdHolderCleanCoroutine)create(paramObject1, (Continuation<?>)paramObject2)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object data) {
    Object ifBySelfSuspend = CoroutineSingletons.COROUTINE_SUSPENDED;
    kotlin.ResultKt.throwOnFailure(data);
    AdHolder cache = this.$cache;
    if (cache.api.isReady())
      cache.destroy();
    return Unit.INSTANCE;
  }
}
