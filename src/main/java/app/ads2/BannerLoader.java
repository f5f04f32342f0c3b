package app.ads2;

import android.app.Activity;

import com.belnotra.ads.core.conf.AdChannelGameDTO;

import app.ads.launch.BannerHolder;
import ads.image.AdContext;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine that builds request params from one channel config via BannerAdManager and returns a
 * new BannerHolder for the captured activity.
 */
public final class BannerLoader extends SuspendLambda implements Function2<Object, Object, Object> {
  public final Activity activity;
  public final BannerAdManager manager;
  public final AdChannelGameDTO adConfig;

  public BannerLoader(Activity paramActivity, BannerAdManager paramBannerAdManager, AdChannelGameDTO paramAdChannelGameDTO, Continuation paramContinuation) {
    super(2, paramContinuation);
    this.activity = paramActivity;
    this.manager = paramBannerAdManager;
    this.adConfig = paramAdChannelGameDTO;
  }

  @Override
  public final Continuation create(Object paramObject, Continuation paramContinuation) {
    return new BannerLoader(this.activity, this.manager, this.adConfig, paramContinuation);
  }

  @Override
  public final Object invoke(Object paramObject1, Object paramObject2) {
    return ((BannerLoader)create(paramObject1, (Continuation) paramObject2)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object data) {
    kotlin.ResultKt.throwOnFailure(data);
    // The manager's buildParams alone decides the request fields. Nothing is added afterwards.
    AdContext params = this.manager.buildParams(this.adConfig);
    // The holder receives the activity and params at construction. No api is assigned here.
    return new BannerHolder(this.activity, params);
  }
}
