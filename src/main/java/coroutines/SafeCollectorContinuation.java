/*
 * Resumes a suspended ItemFactory.collect call: lastValue receives the result, the sign bit of
 * labelState is set, and collect is re-entered with this continuation as its argument.
 */
package coroutines;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SafeCollectorContinuation extends ContinuationBase {
    public Object lastValue;
    public int labelState;
    public final ItemFactory owner;

    public SafeCollectorContinuation(ItemFactory owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object lastValue) {
        this.lastValue = lastValue;
        this.labelState |= Integer.MIN_VALUE;
        return this.owner.collect(null, this);
    }
}
