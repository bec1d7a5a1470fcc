/*
 * Records the resumed value, then passes null and this instance back into SuspendBlock.execute on
 * the block it was built with.
 */
package app.lorlaza;

import app.draralix.SuspendBlock;

/** Continuation state of a suspended {@link SuspendBlock#execute} call. */
public final class RepoFetchContinuationI extends Ci.c_2 {
    public Object result;
    public int label;

    public final SuspendBlock block;

    public RepoFetchContinuationI(SuspendBlock suspendBlock, Ai.e_2 continuation2) {
        super(continuation2);
        this.block = suspendBlock;
    }

    @Override
    public final Object l(Object obj) {
        this.result = obj;
        // Setting bit 31 leaves the low bits intact; label 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return this.block.execute(null, this);
    }
}
