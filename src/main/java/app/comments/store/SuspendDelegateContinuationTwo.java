package app.comments.store;

import app.draralix.SuspendBlock;

/**
 * Resumes a SuspendBlock in the same way as SuspendDelegateContinuation: l records the value, sets
 * bit 31 of label, and calls execute again with itself.
 */
public final class SuspendDelegateContinuationTwo extends Ci.c_2 {
    public final SuspendBlock block;
    public Object result;
    public int label;

    public SuspendDelegateContinuationTwo(SuspendBlock block, Ai.e_2 continuation) {
        super(continuation);
        this.block = block;
    }

    @Override
    public Object l(Object result) {
        this.result = result;
        label |= 0x80000000;
        return block.execute(null, this);
    }
}
