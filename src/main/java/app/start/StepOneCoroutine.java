package app.start;

import functions.Function2Type;
import result.CoroutineUtils;
import intrinsics.CoroutineState;
import lambdas.SuspendBlock;
import coroutines.Continuation;
import base.Unit;
import env.EnvUtils;

import kotlinx.coroutines.CoroutineScope;

/**
 * Runs step 1 of EnvUtils.runStep for the splash activity. With no suspension point, invoke
 * finishes the step synchronously on the calling thread and returns Unit. create ignores its scope
 * argument.
 */
public final class StepOneCoroutine extends SuspendBlock implements Function2Type {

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
        StepOneCoroutine coroutineC = (StepOneCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutineC.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineState coroutineState = CoroutineState.COROUTINE_SUSPENDED;
        CoroutineUtils.checkResult(obj);
        EnvUtils.runStep(this.activity, 1);
        return Unit.INSTANCE;
    }
}
