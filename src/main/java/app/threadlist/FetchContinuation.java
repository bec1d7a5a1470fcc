/*
 * Continuation frame for DispatchingCollector.emit: on resumption l saves the result, sets the top
 * bit of label and calls emit again with this frame as its continuation.
 */
package app.threadlist;

import app.pipeline.DispatchingCollector;

public final class FetchContinuation extends Ci.c_2 {
    public bj.j_2 collector;
    public Object result;
    public final DispatchingCollector repository;
    public int label;

    public FetchContinuation(DispatchingCollector dispatchingCollector, Ai.e_2 continuation) {
        super(continuation);
        this.repository = dispatchingCollector;
    }

    public final Object l(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.emit(null, this);
    }
}
