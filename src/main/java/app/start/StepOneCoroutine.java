package app.start;

import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import env.LogoPageSteps;

import kotlinx.coroutines.CoroutineScope;

/**
 * Runs step 1 of LogoPageSteps.runStep for the splash activity. With no suspension point, invoke
 * finishes the step synchronously on the calling thread and returns Unit. create ignores its scope
 * argument.
 */
public final class StepOneCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final SplashActivity activity;

    public StepOneCoroutine(SplashActivity splashActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = splashActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new StepOneCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        StepOneCoroutine coroutine = (StepOneCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        LogoPageSteps.runStep(this.activity, 1);
        return Unit.INSTANCE;
    }
}
