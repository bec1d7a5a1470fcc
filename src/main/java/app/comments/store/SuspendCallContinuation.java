/*
 * Resumes a PaintFactory call. l stores the value it receives, sets bit 31 of label, and calls
 * execute again with this object as the continuation.
 */
package app.comments.store;

public final class SuspendCallContinuation extends Ci.c_2 {
    public final PaintFactory factory;
    public Object result;
    public int label;

    public SuspendCallContinuation(PaintFactory factory, Ai.e_2 continuation) {
        super(continuation);
        this.factory = factory;
    }

    @Override
    public Object l(Object result) {
        this.result = result;
        // OR with 0x80000000 sets only the top bit and keeps the lower bits. For example, label 1
        // becomes 0x80000001.
        label |= 0x80000000;
        return factory.execute(null, this);
    }
}
