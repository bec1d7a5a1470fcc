package app.lorlaza;

import app.draralix.SuspendBlock;

public final class VoteAwaitContinuation extends Ci.c_2 {
    public int label;
    public Object result;
    public final SuspendBlock store;

    public VoteAwaitContinuation(SuspendBlock suspendBlock, Ai.e_2 continuation) {
        super(continuation);
        this.store = suspendBlock;
    }

    // Stores the result, flags the resumption and re-enters the suspending call.
    @Override
    public final Object l(Object obj) {
        this.result = obj;
        // Setting the sign bit marks the call as a resumption rather than a first entry.
        this.label |= Integer.MIN_VALUE;
        return this.store.run(null, this);
    }
}
