/*
 * A continuation for a suspending call on the TaggedHolder target: spilledHolder and spilledResult
 * keep values across suspension, and invokeSuspend stores the resume value in result, marks label
 * and calls target.resolveVoteIncentive again with this continuation.
 */
package app.coroutines2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.dispatch3.TaggedHolder;
import app.result.Result;

public final class DelegatingContinuation extends ContinuationBase {
    public TaggedHolder spilledHolder;
    public Result spilledResult;
    public Object result;
    public int label;
    public final TaggedHolder target;

    public DelegatingContinuation(TaggedHolder taggedHolder, ContinuationBase completion) {
        super(completion);
        this.target = taggedHolder;
    }

    @Override
    public final Object invokeSuspend(Object invoke) {
        // the high bit marks the continuation as resumed for the suspending call
        this.label |= Integer.MIN_VALUE;
        this.result = invoke;
        // Passing this continuation back lets resolveVoteIncentive read the stored result and
        // label.
        return this.target.resolveVoteIncentive(this);
    }
}
