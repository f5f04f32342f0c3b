package app.ads2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspended state of AdManagerBase.availablePool
public final class AvailablePoolContinuation extends ContinuationImpl {
    public AdManagerBase savedManager;

    public Object savedPool;

    public boolean savedForce;

    public Object result;

    public int label;

    public final AdManagerBase manager;

    public AvailablePoolContinuation(AdManagerBase paramAdManagerBase, ContinuationImpl paramContinuation) {
        super(paramContinuation);
        this.manager = paramAdManagerBase;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resume, so availablePool continues from the saved label.
        this.label |= Integer.MIN_VALUE;
        // The flag is passed as false. The saved flag is in savedForce.
        return this.manager.availablePool(false, this);
    }
}
