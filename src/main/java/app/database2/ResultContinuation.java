/*
 * Resumption object for Logger2.log: it saves the value it resumes with, flags label as resumed
 * and re-enters log with null for the four leading arguments and itself as the continuation.
 */
package app.database2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import logging.Logger2;
import relations.ComparisonResult;

public final class ResultContinuation extends ContinuationBase {
    public ComparisonResult item;
    public Object result;
    public int label;

    public ResultContinuation(Continuation2 continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks the continuation as being resumed.
        this.label |= 0x80000000;
        return Logger2.log(null, null, null, null, this);
    }
}
