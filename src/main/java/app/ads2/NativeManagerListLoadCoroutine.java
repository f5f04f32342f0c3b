/*
 * Coroutine body that runs NativeAdManager.loadAdList for a captured activity and list. create
 * gives each start a new instance with the same manager, activity and list, and invoke runs it
 * with Unit. A failed start result is rethrown before loading, and the coroutine ends with Unit
 * without suspending.
 */
package app.ads2;

import android.app.Activity;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class NativeManagerListLoadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final NativeAdManager manager;

    public final Activity activity;

    public final List adList;

    public NativeManagerListLoadCoroutine(NativeAdManager paramNativeAdManager, Activity paramActivity, List paramList,
            Continuation paramContinuation) {
        super(2, paramContinuation);
        this.manager = paramNativeAdManager;
        this.activity = paramActivity;
        this.adList = paramList;
    }

    @Override
    public final Continuation create(Object paramObject, Continuation paramContinuation) {
        return new NativeManagerListLoadCoroutine(this.manager, this.activity, this.adList, paramContinuation);
    }

    @Override
    public final Object invoke(Object paramObject1, Object paramObject2) {
        return ((NativeManagerListLoadCoroutine)create(paramObject1, (Continuation<?>)paramObject2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object data) {
        kotlin.ResultKt.throwOnFailure(data);
        // The manager is passed explicitly to the static method. The list is handed over as
        // captured, with no copy or check, and exceptions propagate out.
        NativeAdManager.loadAdList(this.manager, this.activity, this.adList);
        return Unit.INSTANCE;
    }
}
