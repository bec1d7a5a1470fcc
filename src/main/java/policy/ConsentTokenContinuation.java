/*
 * Continuation for a TokenSource fetch call that keeps the resumed value, a state label and the
 * source it calls back into.
 */
package policy;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ConsentTokenContinuation extends ContinuationBase {
    public Object result;
    public int label;
    public final TokenSource source;

    public ConsentTokenContinuation(TokenSource source, ContinuationBase completion) {
        super(completion);
        this.source = source;
    }

    @Override
    public final Object resume(Object result) {
        this.result = result;
        // mark the state machine as resumed
        label |= Integer.MIN_VALUE;
        // Calls source.fetch again with null and this continuation; the result goes straight back
        // to the caller of resume.
        return source.fetch(null, this);
    }
}
