/*
 * Continuation for the repository's markAsRead. Resuming saves the result, raises the label's sign
 * bit and re-enters markAsRead with 0L, null and this object.
 */
package app.useractivity2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeThirdContinuation extends ContinuationImpl {
    public UserActivityRepository stateMachine;
    public int labelBits;
    public Object result;
    /**
     * This is the repository that receives the markAsRead call; it is assigned once in the
     * constructor.
     */
    public final UserActivityRepository stateMachine2;

    public ResumeThirdContinuation(UserActivityRepository repository, ContinuationImpl completion)
    {
        super(completion);
        stateMachine2 = repository;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // marks the call as a resumption of the suspended function
        this.labelBits |= Integer.MIN_VALUE;
        return this.stateMachine2.markAsRead(0L, null, this);
    }
}
