/*
 * Coroutine body that destroys a captured AdHolder when its api is ready. create gives each start
 * a new instance holding the same holder, and invoke runs it immediately with Unit. The body never
 * suspends and always ends with Unit.
 */
package app.ads2;

import app.ads.launch.AdHolder;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class AdHolderCleanCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
  public final AdHolder holder;

  public AdHolderCleanCoroutine(AdHolder paramAdHolder, Continuation paramContinuation) {
    super(2, paramContinuation);
    this.holder = paramAdHolder;
  }

  @Override
  public final Continuation create(Object paramObject, Continuation paramContinuation) {
    return new AdHolderCleanCoroutine(this.holder, paramContinuation);
  }

  @Override
  public final Object invoke(Object paramObject1, Object paramObject2) {
    return ((AdHolderCleanCoroutine)create(paramObject1, (Continuation<?>)paramObject2)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object data) {
    kotlin.ResultKt.throwOnFailure(data);
    AdHolder holder = this.holder;
    // A holder that is not ready is left untouched, and no error is raised.
    if (holder.api.isReady())
      holder.destroy();
    return Unit.INSTANCE;
  }
}
