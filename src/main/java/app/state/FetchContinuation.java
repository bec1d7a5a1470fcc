/*
 * Captures a SuspendableCall and, when resumed, saves the delivered result and re-enters that
 * call's fetch, passing itself as the continuation.
 */
package app.state;

import app.comments.store.SuspendableCall;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchContinuation extends ContinuationImpl {
    public final SuspendableCall service;
    public int labelBits;
    public Object result;

    public FetchContinuation(SuspendableCall service, Continuation $completion) {
        super($completion);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // marks the call as a resumption of the suspended function
        this.labelBits |= Integer.MIN_VALUE;
        return this.service.fetch(null, this);
    }
}
