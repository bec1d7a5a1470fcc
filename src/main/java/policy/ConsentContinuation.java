/*
 * Continuation for an ItemFactory load call, keeping the resumed value, a state label, and a
 * handler slot beside the fixed handler2 that it calls back on resume.
 */
package policy;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ConsentContinuation extends ContinuationBase {
    public ItemFactory handler;
    public Object value;
    public int label;
    public final ItemFactory handler2;

    public ConsentContinuation(ItemFactory handler, ContinuationBase continuation) {
        super(continuation);
        this.handler2 = handler;
    }

    @Override
    public final Object resume(Object value) {
        this.value = value;
        // mark the state machine as resumed
        label |= Integer.MIN_VALUE;
        // Re-enters the static ItemFactory.load with the stored handler and this continuation,
        // returning its result directly.
        return ItemFactory.load(handler2, this);
    }
}
