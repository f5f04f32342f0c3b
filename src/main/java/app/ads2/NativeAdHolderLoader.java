/*
 * Coroutine body that builds an AdHolder for the captured activity from one channel config, using
 * NativeAdManager to build the params. create gives each start a fresh instance with the same
 * three fields, and invoke runs it with Unit. The holder is returned as the result without
 * suspending.
 */
package app.ads2;

import android.app.Activity;

import com.belnotra.ads.core.conf.AdChannelGameDTO;

import app.ads.launch.AdHolder;
import ads.image.AdContext;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class NativeAdHolderLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Activity activity;

    public final NativeAdManager manager;

    public final AdChannelGameDTO adConfig;

    public NativeAdHolderLoader(Activity paramActivity, NativeAdManager paramNativeAdManager, AdChannelGameDTO paramAdChannelGameDTO,
            Continuation paramContinuation) {
        super(2, paramContinuation);
        this.activity = paramActivity;
        this.manager = paramNativeAdManager;
        this.adConfig = paramAdChannelGameDTO;
    }

    @Override
    public final Continuation create(Object paramObject, Continuation paramContinuation) {
        return new NativeAdHolderLoader(this.activity, this.manager, this.adConfig, paramContinuation);
    }

    @Override
    public final Object invoke(Object paramObject1, Object paramObject2) {
        return ((NativeAdHolderLoader) create(paramObject1, (Continuation) paramObject2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object data) {
        // A failure passed in as the start result is rethrown before buildParams is called.
        kotlin.ResultKt.throwOnFailure(data);
        AdContext params = this.manager.buildParams(this.adConfig);
        // Only constructed here. Nothing in this class loads or shows the holder.
        return new AdHolder(this.activity, params);
    }
}
