/*
 * Coroutine body that tears down one captured AdHolder. create copies the holder into a fresh
 * instance for each start, and invoke builds and runs that instance with Unit. invokeSuspend
 * rethrows a failed start result, then returns Unit without ever suspending.
 */
package app.ads2;

import app.ads.launch.AdHolder;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class AdCacheCleanCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
  public final AdHolder holder;

  public AdCacheCleanCoroutine(AdHolder paramAdHolder, Continuation paramContinuation) {
    super(2, paramContinuation);
    this.holder = paramAdHolder;
  }

  @Override
  public final Continuation create(Object paramObject, Continuation paramContinuation) {
    return new AdCacheCleanCoroutine(this.holder, paramContinuation);
  }

  @Override
  public final Object invoke(Object paramObject1, Object paramObject2) {
    return ((AdCacheCleanCoroutine)create(paramObject1, (Continuation<?>)paramObject2)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object data) {
    kotlin.ResultKt.throwOnFailure(data);
    AdHolder holder = this.holder;
    // When isReady is false nothing is destroyed, and the coroutine still completes normally with
    // Unit.
    if (holder.api.isReady())
      holder.destroy();
    return Unit.INSTANCE;
  }
}
