/*
 * Continuation for the repository's clearUserActivities. Each resume stores the delivered value,
 * sets the top label bit and re-enters that method with this object as its continuation.
 */
package app.useractivity2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeFourthContinuation extends ContinuationImpl  {
    public UserActivityRepository stateMachine;
    public int labelBits;
    public Object result;
    /**
     * This is the repository whose method gets re-entered; it is set once in the constructor.
     */
    public final UserActivityRepository stateMachine2;

    public ResumeFourthContinuation(UserActivityRepository repository, ContinuationImpl completion) {
        super(completion);
        stateMachine2 = repository;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // marks the call as a resumption of the suspended function
        this.labelBits |= Integer.MIN_VALUE;
        return this.stateMachine2.clearUserActivities(this);
    }
}
