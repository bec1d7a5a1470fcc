/*
 * Holds what is needed to re-enter DispatchingCollector.emit on one bound collector: the value it
 * was resumed with, a saved collector slot and a label.
 */
package app.lorlaza;

import app.flow.SuspendingCollector;
import app.pipeline.DispatchingCollector;

/** Continuation state of a suspended {@link DispatchingCollector#emit} call. */
public final class FetchContinuation extends Ci.c_2 {
    public Object result;
    public SuspendingCollector savedCollector;

    public int label;
    public final DispatchingCollector collector;

    public FetchContinuation(DispatchingCollector dispatchingCollector, Ai.e_2 continuation2) {
        super(continuation2);
        this.collector = dispatchingCollector;
    }

    @Override
    public final Object l(Object obj) {
        this.result = obj;
        // OR-ing Integer.MIN_VALUE sets only the sign bit and keeps the lower bits; label 1
        // becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
