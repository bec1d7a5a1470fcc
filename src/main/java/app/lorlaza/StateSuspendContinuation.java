/*
 * Holds the resumed value and a label for re-entering DispatchingCollector.emit on its bound
 * collector, which is called with null and this instance. Unlike FetchContinuation, it keeps no
 * saved collector.
 */
package app.lorlaza;

import app.pipeline.DispatchingCollector;

/** Continuation state of a suspended {@link DispatchingCollector#emit} call. */
public final class StateSuspendContinuation extends Ci.c_2 {
    public Object result;
    public int label;

    public final DispatchingCollector collector;

    public StateSuspendContinuation(DispatchingCollector dispatchingCollector, Ai.e_2 continuation2) {
        super(continuation2);
        this.collector = dispatchingCollector;
    }

    @Override
    public final Object l(Object obj) {
        this.result = obj;
        // Sets only the sign bit; label 2 becomes 0x80000002.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
