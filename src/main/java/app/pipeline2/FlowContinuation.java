/*
 * Continuation for a suspending SuspendableCall: on resume it records the result, flags the state,
 * and calls execute again with itself.
 */
package app.pipeline2;

import kotlin.coroutines.Continuation;

import app.comments.store.SuspendableCall;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowContinuation extends ContinuationBase {
    public Object result;
    /**
     * State read by execute when it is re-entered; the sign bit is set on each resume.
     */
    public int state;
    public final SuspendableCall transform;

    public FlowContinuation(SuspendableCall transform, Continuation2 continuation) {
        super(continuation);
        this.transform = transform;
    }

    @Override
    public final Object resume(Object result) {
        // Stored before re-entry so execute can read the value the suspended step produced.
        this.result = result;
        // The sign bit flags a resumed call before it is entered again.
        state |= Integer.MIN_VALUE;
        // Passes null as the first argument and this continuation as the second.
        return transform.execute(null, this);
    }
}
