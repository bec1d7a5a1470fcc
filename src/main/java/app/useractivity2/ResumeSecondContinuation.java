/*
 * Continuation for the repository's synchronizeActivities. On resume it keeps the delivered value,
 * sets the label's top bit and calls that method again with null and itself.
 */
package app.useractivity2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeSecondContinuation extends ContinuationImpl {
    public UserActivityRepository stateMachine;
    public int labelBits;
    public Object result;
    /**
     * This is the repository whose synchronizeActivities is called again on every resume.
     */
    public final UserActivityRepository stateMachine2;

    public ResumeSecondContinuation(UserActivityRepository repository, ContinuationImpl completion) {
        super(completion);
        stateMachine2 = repository;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // marks the call as a resumption of the suspended function
        this.labelBits |=  (Integer.MIN_VALUE);
        return  stateMachine2.synchronizeActivities(null, this);
    }
}
