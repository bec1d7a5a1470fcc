/*
 * Continuation that resumes AdapterDelegate.invokeWithSession: it saves the incoming result, flags
 * the state, and re-enters the delegate with itself.
 */
package app.pipeline2;

import app.bridge.AdapterDelegate;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TransformContinuation extends ContinuationBase {
    public Object result;
    public int state;
    public final AdapterDelegate source;

    public TransformContinuation(AdapterDelegate source, ContinuationBase continuation) {
        super(continuation);
        this.source = source;
    }

    @Override
    public final Object resume(Object result) {
        // Must be set before the call below, which reads it from this object.
        this.result = result;
        // The sign bit flags a resumed call before it is entered again.
        state |= Integer.MIN_VALUE;
        // Re-entry passes null and this continuation, whose result and state guide the resumed
        // step.
        return source.invokeWithSession(null, this);
    }
}
