package app.comments.store;

/**
 * Resumes a PaintFactory call: l saves the value, sets bit 31 of label, and calls factory.execute
 * again with this continuation.
 */
public final class SuspendRepoContinuationThree extends Ci.c_2 {
    public final PaintFactory factory;
    public Object result;
    public int label;

    public SuspendRepoContinuationThree(PaintFactory factory, Ai.e_2 continuation) {
        super(continuation);
        this.factory = factory;
    }

    @Override
    public Object l(Object result) {
        this.result = result;
        label |= 0x80000000;
        return factory.execute(null, this);
    }
}
