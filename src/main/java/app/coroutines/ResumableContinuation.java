package app.coroutines;

import app.draralix.SuspendBlock;

/**
 * Continuation of {@link SuspendBlock#f}; on resume it stores the result and re-enters the block.
 */
public final class ResumableContinuation extends Ci.c_2 {

    public Object result;
    public int label;
    public final SuspendBlock owner;

    public ResumableContinuation(SuspendBlock owner, Ai.e_2 downstream) {
        super(downstream);
        this.owner = owner;
    }

    /**
     * Stores the resumed value and flags the label before calling owner.f again, so the block
     * re-enters with both set.
     */
    @Override
    public final Object l(Object result) {
        this.result = result;
        // the high bit marks the call as resumed rather than freshly started
        this.label |= 0x80000000;
        return owner.f(null, this);
    }
}
