package policy;

import java.util.Map;

import app.flow.SuspendingCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.threaddetail.display.ThreadDetailFlowCollector;

/**
 * Continuation for a collect call on a ThreadDetailFlowCollector, keeping the resumed value and a
 * state label, plus public slots for a map, a suspending collector and another collector across
 * suspensions.
 */
public final class PolicyContinuation extends ContinuationBase {
    public Object result;
    public int label;
    public final ThreadDetailFlowCollector policy;

    public PolicyContinuation(ThreadDetailFlowCollector delegate, Continuation2 continuation) {
        super(continuation);
        this.policy = delegate;
    }

    /**
     * These three slots are not set here and start as null.
     */
    public Map params;
    public SuspendingCollector consent;
    public ThreadDetailFlowCollector settings;

    @Override
    public final Object resume(Object value) {
        this.result = value;
        // mark the state machine as resumed
        label |= Integer.MIN_VALUE;
        // Re-enters policy.collect with null and this continuation, passing its result straight
        // back.
        return policy.collect(null, this);
    }
}
