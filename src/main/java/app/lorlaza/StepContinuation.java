/*
 * Acts as the continuation of a SuspendBlock: it keeps the value it is resumed with and a label,
 * then re-enters the owner with itself as the continuation.
 */
package app.lorlaza;

import app.draralix.SuspendBlock;

public final class StepContinuation extends Ci.ContinuationImpl {

    public Object result;

    /**
     * The owner reads and writes this label; invokeSuspend only ORs the sign bit into it.
     */
    public int label;

    public final SuspendBlock owner;

    public StepContinuation(SuspendBlock owner, Ai.Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // flag the owner's state machine as resuming
        this.label |= Integer.MIN_VALUE;
        return owner.invoke(null, this);
    }
}
