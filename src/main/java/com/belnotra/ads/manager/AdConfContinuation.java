package com.belnotra.ads.manager;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.intrinsics.CoroutineSingletons;


public final class AdConfContinuation extends ContinuationImpl {
    public Object L$0;
    public int label;
    public final AdConfigManager this$0;

    public AdConfContinuation(AdConfigManager adConfigManager, ContinuationImpl continuationRef) {
        super(continuationRef);
        this.this$0 = adConfigManager;
    }

    /**
     * Stores the resume value in L$0, sets the sign bit of label, then re-enters fetchUserType
     * with this object.
     */
    @Override // continuation.ContinuationRef
    public final Object invokeSuspend(Object obj) {
        L$0 = obj;
        this.label |= Integer.MIN_VALUE;
        Object objFetchUserType = this.this$0.fetchUserType(null, this);
        // The suspended marker passes through unchanged; any other value is returned wrapped in a
        // ResultBox.
        return objFetchUserType == CoroutineSingletons.COROUTINE_SUSPENDED ? objFetchUserType : AdConfigManager.boxResult(objFetchUserType);
    }
}
