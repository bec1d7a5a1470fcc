/*
 * Continuation that re-enters the held SuspendBlock's execute. It stores the resumed value in
 * result and marks label, so execute can pick up where it left off.
 */
package app.main;

import app.draralix.SuspendBlock;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ResumeContinuation extends ContinuationBase {
    public Object result;
    public int label;
    public final SuspendBlock viewModel;

    public ResumeContinuation(SuspendBlock block, Continuation2 continuation2) {
        super(continuation2);
        this.viewModel = block;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The resumed value, or a wrapped failure, is kept here for execute to read.
        this.result = obj;
        // high bit marks the call as a resumption
        this.label |= Integer.MIN_VALUE;
        // Passes null as the first argument and this continuation as the second, so execute reads
        // its state from these fields.
        return this.viewModel.execute(null, this);
    }
}
