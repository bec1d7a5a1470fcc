/*
 * Continuation for an AppComponent process call, keeping the resumed value, a state label, and
 * repository and items slots beside the fixed repository2 that it calls back on resume.
 */
package policy;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ItemsContinuation extends ContinuationBase {
    public AppComponent repository;
    public Iterable items;
    public Object value;
    public int label;
    public final AppComponent repository2;

    public ItemsContinuation(AppComponent repository, ContinuationBase continuation) {
        super(continuation);
        this.repository2 = repository;
    }

    @Override
    public final Object resume(Object value) {
        this.value = value;
        // mark the state machine as resumed
        label |= Integer.MIN_VALUE;
        // Re-enters repository2.process with null and this continuation, and returns its result
        // unchanged.
        return repository2.process(null, this);
    }
}
