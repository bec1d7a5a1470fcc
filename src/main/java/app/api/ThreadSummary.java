/*
 * Continuation frame for fetchThreadAlert; invokeSuspend records the resumed value, sets the sign
 * bit of flags and calls fetchThreadAlert again with nulls and this frame, returning its result.
 */
package app.api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ThreadSummary extends ContinuationImpl {
    public int flags;
    public final ThreadRemoteStore owner;
    public Object result;

    public ThreadSummary(ThreadRemoteStore threadRemoteStore, ContinuationImpl completion) {
        super(completion);
        this.owner = threadRemoteStore;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        this.flags |= Integer.MIN_VALUE;
        Object fetched = this.owner.fetchThreadAlert(null, null, null, this);
        return fetched;
    }
}
