/*
 * Holds the result and labelBits for PathDataHolder.evaluateBoolean between calls. l hands this
 * object back to that method with a null first argument.
 */
package app.elvito;

import Ci.c_2;
import app.adapter4.PathDataHolder;

public final class FlowResultContinuation extends c_2 {
    public Object result;
    public int labelBits;

    public final PathDataHolder flow;

    public FlowResultContinuation(PathDataHolder flow, c_2 continuation) {
        super(continuation);
        // flow is fixed here and is the only object l calls.
        this.flow = flow;
    }

    @Override
    public final Object l(Object result) {
        this.result = result;
        // Sign bit marks the call as a resumption of this continuation
        this.labelBits |= Integer.MIN_VALUE;
        return this.flow.evaluateBoolean(null, this);
    }
}
