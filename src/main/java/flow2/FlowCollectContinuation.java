/*
 * Continuation that keeps the suspended state of a collect call on a FragmentHost, holding the
 * latest resumed value, a state label and the flow to call back into.
 */
package flow2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import fragment.FragmentHost;

public final class FlowCollectContinuation extends ContinuationBase {
    public Object result;
    public int label;
    public final FragmentHost flow;

    public FlowCollectContinuation(FragmentHost flow, Continuation2 completion) {
        super(completion);
        this.flow = flow;
    }

    @Override
    public final Object resume(Object value) {
        // The value is stored before re-entry so that the collect call can read it from result.
        this.result = value;
        // mark the state machine as resumed
        label |= Integer.MIN_VALUE;
        // Re-enters flow.collect with null and this continuation, and returns whatever that call
        // returns straight to the caller of resume.
        return flow.collect(null, this);
    }
}
