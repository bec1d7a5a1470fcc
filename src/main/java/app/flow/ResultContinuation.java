/*
 * Keeps the call state of DispatchHolder.submitSurveyResponse. l stores the result, flags
 * labelBits and calls that method again with null and this object.
 */
package app.flow;

import Ci.c_2;
import app.dispatch3.DispatchHolder;

public final class ResultContinuation extends c_2 {
    /**
     * scope and state are not set anywhere in this class.
     */
    public DispatchHolder scope;
    public SendCsatSurveyParams state;
    public Object result;
    public int labelBits;

    public final DispatchHolder flow;

    public ResultContinuation(DispatchHolder flow, c_2 continuation) {
        super(continuation);
        this.flow = flow;
    }

    @Override
    public final Object l(Object result) {
        this.result = result;
        // Sign bit marks the call as a resumption of this continuation
        this.labelBits |= Integer.MIN_VALUE;
        return this.flow.submitSurveyResponse(null, this);
    }
}
