/*
 * Keeps the value it was resumed with, an owner slot and a label for re-entering SyncParams.sync,
 * which l calls with this same object.
 */
package app.lorlaza;

/** Continuation state of a suspended {@link SyncParams#sync} call. */
public final class LorlazaContinuation extends Ci.c_2 {
    public Object result;
    public SyncParams owner;

    public int label;
    public final SyncParams params;

    public LorlazaContinuation(SyncParams syncParams, Ci.c_2 continuationBase) {
        super(continuationBase);
        this.params = syncParams;
    }

    @Override
    public final Object l(Object obj) {
        this.result = obj;
        // Sets only the sign bit; label 2 becomes 0x80000002.
        this.label |= Integer.MIN_VALUE;
        return this.params.sync(this);
    }
}
