/*
 * The clear runs in a fixed order: rethrow a failed start result, destroy the holders and drop
 * them, then reset the container view. create carries the manager and activity into each new
 * instance, and invoke starts it with Unit. The body never suspends.
 */
package app.ads2;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Iterator;
import java.util.Map;

import app.ads.launch.BannerHolder;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine that destroys every banner holder of a BannerAdManager, empties its map, and empties
 * and hides the activity's container.
 */
public final class ChannelClearCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
  public final BannerAdManager manager;

  public final Activity activity;

  public ChannelClearCoroutine(BannerAdManager paramBannerAdManager, Activity paramActivity,
      Continuation paramContinuation) {
    super(2, paramContinuation);
    this.manager = paramBannerAdManager;
    this.activity = paramActivity;
  }

  @Override
  public final Continuation create(Object paramObject, Continuation paramContinuation) {
    return new ChannelClearCoroutine(this.manager, this.activity, paramContinuation);
  }

  @Override
  public final Object invoke(Object paramObject1, Object paramObject2) {
    return ((ChannelClearCoroutine)create(paramObject1, (Continuation<?>)paramObject2)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object data) {
    kotlin.ResultKt.throwOnFailure(data);
    BannerAdManager manager = this.manager;
    // Walks the map's entries. Each value must be a BannerHolder, and the holder field inside it
    // is what gets destroyed.
    Iterator iterator = manager.holderMap.entrySet().iterator();
    while (iterator.hasNext()) {
      BannerHolder bannerHolderEntry = (BannerHolder)((Map.Entry) iterator.next()).getValue();
      bannerHolderEntry.holder.destroy();
    }
    // Cleared only after the loop, so every holder is destroyed before the map forgets it.
    manager.holderMap.clear();
    FrameLayout container = BannerAdManager.getContainer(this.activity);
    // removeAllViews runs before the visibility change. An empty map skips the loop, but the
    // container is still emptied and hidden.
    container.removeAllViews();
    container.setVisibility(View.GONE);

    return Unit.INSTANCE;
  }
}
