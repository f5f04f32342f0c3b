package app.ads2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspended state of AdManagerBase.availablePool
public final class AvailablePoolContinuation extends ContinuationImpl {
    public AdManagerBase L$0;

    public Object L$1;

    public boolean Z$0;

    public Object result;

    public int label;

    public final AdManagerBase this$0;

    public AvailablePoolContinuation(AdManagerBase paramAdManagerBase, ContinuationImpl paramContinuation) {
        super(paramContinuation);
        this.this$0 = paramAdManagerBase;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resume, so availablePool continues from the saved label.
        this.label |= Integer.MIN_VALUE;
        // The flag is passed as false. The saved flag is in Z$0.
        return this.this$0.availablePool(false, this);
    }
}
