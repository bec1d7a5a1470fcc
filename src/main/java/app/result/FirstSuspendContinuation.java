/*
 * Continuation state for resuming TopDisplayTemplateParser.parseTemplate: it keeps a state label
 * and the last resumed value, then re-enters that method with itself.
 */
package app.result;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;
import app.templates.TopDisplayTemplateParser;

public final class FirstSuspendContinuation extends ContinuationBase {
    /**
     * Resume point; invokeSuspend sets its top bit, so label 1 becomes 0x80000001.
     */
    public int label;
    public Object result;

    public FirstSuspendContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the call as a resumption.
        this.label |= 0x80000000;
        return TopDisplayTemplateParser.parseTemplate(this, null, null);
    }
}
