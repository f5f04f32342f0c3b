/*
 * Holds the state of an updateOrganicFlag call. invokeSuspend saves the resumed value, sets the
 * sign bit of label, and calls updateOrganicFlag again with itself, returning that call's result
 * unboxed.
 */
package com.belnotra.ads.manager;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReloadContinuation extends ContinuationImpl {
    public AdConfigManager L$1;
    public Object result;
    public int label;
    public final AdConfigManager manager;

    public ReloadContinuation(AdConfigManager adConfigManager, ContinuationImpl continuationRef) {
        super(continuationRef);
        this.manager = adConfigManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.manager.updateOrganicFlag(null, this);
    }
}
