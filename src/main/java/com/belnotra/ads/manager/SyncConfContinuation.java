package com.belnotra.ads.manager;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.intrinsics.CoroutineSingletons;


public final class SyncConfContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final AdConfigManager manager;

    public SyncConfContinuation(AdConfigManager adConfigManager, ContinuationImpl continuationRef) {
        super(continuationRef);
        this.manager = adConfigManager;
    }

    /**
     * Stores the resume value in result, sets the sign bit of label, then re-enters fetchNetworkConf
     * with this object.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        this.label |= Integer.MIN_VALUE;
        Object objFetchNetworkConf = this.manager.fetchNetworkConf(null, null, this);
        // The suspended marker passes through unchanged; any other value is returned through
        // AdConfigManager.boxResult.
        return objFetchNetworkConf == CoroutineSingletons.COROUTINE_SUSPENDED ? objFetchNetworkConf : AdConfigManager.boxResult(objFetchNetworkConf);
    }
}
