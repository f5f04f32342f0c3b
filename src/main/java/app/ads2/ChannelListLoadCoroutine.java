/*
 * create gives each start a new instance holding the same manager, activity and list, and invoke
 * runs it at once with Unit. The first argument to create and invoke is not kept. A failure passed
 * in as data is rethrown before any loading, and the body never suspends.
 */
package app.ads2;

import android.app.Activity;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Runs BannerAdManager.loadAdList for the captured activity and list inside a coroutine, and
 * returns Unit after it returns.
 */
public final class ChannelListLoadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
  public final BannerAdManager manager;

  public final Activity activity;

  public final List adList;

  public ChannelListLoadCoroutine(BannerAdManager paramBannerAdManager, Activity paramActivity, List paramList,
      Continuation paramContinuation) {
    super(2, paramContinuation);
    this.manager = paramBannerAdManager;
    this.activity = paramActivity;
    this.adList = paramList;
  }

  @Override
  public final Continuation create(Object paramObject, Continuation paramContinuation) {
    return new ChannelListLoadCoroutine(this.manager, this.activity, this.adList, paramContinuation);
  }

  @Override
  public final Object invoke(Object paramObject1, Object paramObject2) {
    return ((ChannelListLoadCoroutine)create(paramObject1, (Continuation<?>)paramObject2)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object data) {
    kotlin.ResultKt.throwOnFailure(data);
    // The manager is passed explicitly to the static method. The list goes as captured, with no
    // copy or check here, and any exception from loadAdList propagates out of invokeSuspend.
    BannerAdManager.loadAdList(this.manager, this.activity, this.adList);
    return Unit.INSTANCE;
  }
}
