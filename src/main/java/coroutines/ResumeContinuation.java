/*
 * Continuation for a suspended ColorUtils.collect call. invokeSuspend saves the resumed value in
 * sink, sets labelState's sign bit to mark the call as resuming, and calls owner.collect again
 * with itself; parent and spilledValue are not touched here.
 */
package coroutines;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeContinuation extends ContinuationBase {
    public Object sink;
    public ColorUtils parent;
    public Object spilledValue;
    public final ColorUtils owner;
    public int labelState;

    public ResumeContinuation(ColorUtils owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object lastValue) {
        this.sink = lastValue;
        this.labelState |= Integer.MIN_VALUE;
        return this.owner.collect(null, this);
    }
}
