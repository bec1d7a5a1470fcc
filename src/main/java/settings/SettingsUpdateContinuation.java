/*
 * Continuation for an ActivityWorkflow execute call, keeping the resumed value, a state label, and
 * a repository slot beside the fixed store that it calls back on resume.
 */
package settings;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.activity.ActivityWorkflow;

public final class SettingsUpdateContinuation extends ContinuationBase {
    public ActivityWorkflow repository;
    public Object value;
    public int label;
    public final ActivityWorkflow store;

    public SettingsUpdateContinuation(ActivityWorkflow store, ContinuationBase completion) {
        super(completion);
        this.store = store;
    }

    @Override
    public final Object resume(Object value) {
        this.value = value;
        // mark the state machine as resumed
        label |= Integer.MIN_VALUE;
        // Re-enters store.execute with null and this continuation, returning its result directly
        // to the caller of resume.
        return store.execute(null, this);
    }
}
