/*
 * Continuation state for resuming TopDisplayTemplateParser.parseDisplay: it keeps a state label
 * and the last resumed value, then re-enters that method with itself.
 */
package app.result;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;
import app.templates.TopDisplayTemplateParser;

public final class SecondSuspendContinuation extends ContinuationBase {
    /**
     * Resume point; invokeSuspend sets its top bit, so label 2 becomes 0x80000002.
     */
    public int label;
    public Object result;

    public SecondSuspendContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the call as a resumption.
        this.label |= 0x80000000;
        return TopDisplayTemplateParser.parseDisplay(this, null, null);
    }
}
