package com.belnotra.ads.manager;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReloadContinuation extends ContinuationImpl {
    public AdConfigManager L$1;
    public Object L$0;
    public int label;
    public final AdConfigManager this$0;

    public ReloadContinuation(AdConfigManager adConfigManager, ContinuationImpl continuationRef) {
        super(continuationRef);
        this.this$0 = adConfigManager;
    }

    /**
     * Unlike the fetch continuations, the result of updateOrganicFlag is returned without
     * wrapping.
     */
    @Override // continuation.ContinuationRef
    public final Object invokeSuspend(Object obj) {
        L$0 = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.updateOrganicFlag(null, this);
    }
}
