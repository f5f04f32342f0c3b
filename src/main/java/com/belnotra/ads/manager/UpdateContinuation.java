/*
 * Holds the state of an applyNetworkConf call. invokeSuspend stores the resumed value in result,
 * sets the sign bit of label, and re-enters applyNetworkConf with itself, passing that call's
 * result straight back.
 */
package com.belnotra.ads.manager;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UpdateContinuation extends ContinuationImpl {
    public AdConfigManager L$1;
    public Object result;
    public int label;
    public final AdConfigManager manager;

    public UpdateContinuation(AdConfigManager adConfigManager, ContinuationImpl continuationRef) {
        super(continuationRef);
        this.manager = adConfigManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.manager.applyNetworkConf(null, null, this);
    }
}
