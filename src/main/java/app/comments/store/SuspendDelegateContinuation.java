package app.comments.store;

import app.draralix.SuspendBlock;

/**
 * Resumes a SuspendBlock. l stores the value, sets bit 31 of label, and calls block.execute again
 * with a null first argument and this continuation.
 */
public final class SuspendDelegateContinuation extends Ci.c_2 {
    public final SuspendBlock block;
    public Object result;
    public int label;

    public SuspendDelegateContinuation(SuspendBlock block, Ai.e_2 continuation) {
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
