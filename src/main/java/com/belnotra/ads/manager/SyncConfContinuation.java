package com.belnotra.ads.manager;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.intrinsics.CoroutineSingletons;


public final class SyncConfContinuation extends ContinuationImpl {
    public Object L$0;
    public int label;
    public final AdConfigManager this$0;

    public SyncConfContinuation(AdConfigManager adConfigManager, ContinuationImpl continuationRef) {
        super(continuationRef);
        this.this$0 = adConfigManager;
    }

    /**
     * Stores the resume value in L$0, sets the sign bit of label, then re-enters fetchNetworkConf
     * with this object.
     */
    @Override // continuation.ContinuationRef
    public final Object invokeSuspend(Object obj) {
        L$0 = obj;
        this.label |= Integer.MIN_VALUE;
        Object objFetchNetworkConf = this.this$0.fetchNetworkConf(null, null, this);
        // The suspended marker passes through unchanged; any other value is returned wrapped in a
        // ResultBox.
        return objFetchNetworkConf == CoroutineSingletons.COROUTINE_SUSPENDED ? objFetchNetworkConf : AdConfigManager.boxResult(objFetchNetworkConf);
    }
}
