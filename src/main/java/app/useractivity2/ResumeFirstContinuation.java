/*
 * Continuation for the repository's fetchUserActivityGroups. On resume it records the result,
 * flags the label and calls that method again, passing itself.
 */
package app.useractivity2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeFirstContinuation extends ContinuationImpl {
    public int labelBits;
    public Object result;
    public final UserActivityRepository stateMachine;

    public ResumeFirstContinuation(UserActivityRepository repository, ContinuationImpl completion)
    {
        super(completion);
        stateMachine = repository;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // marks the call as a resumption of the suspended function
        this.labelBits |=  (Integer.MIN_VALUE);
        return stateMachine.fetchUserActivityGroups(this);
    }
}
