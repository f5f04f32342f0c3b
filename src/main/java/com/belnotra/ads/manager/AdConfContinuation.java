package com.belnotra.ads.manager;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.intrinsics.CoroutineSingletons;


public final class AdConfContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final AdConfigManager manager;

    public AdConfContinuation(AdConfigManager adConfigManager, ContinuationImpl continuationRef) {
        super(continuationRef);
        this.manager = adConfigManager;
    }

    /**
     * Stores the resume value in result, sets the sign bit of label, then re-enters fetchUserType
     * with this object.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        this.label |= Integer.MIN_VALUE;
        Object objFetchUserType = this.manager.fetchUserType(null, this);
        // The suspended marker passes through unchanged; any other value is returned through
        // AdConfigManager.boxResult.
        return objFetchUserType == CoroutineSingletons.COROUTINE_SUSPENDED ? objFetchUserType : AdConfigManager.boxResult(objFetchUserType);
    }
}
