/*
 * Holds the resume state for ActivityWorkflow.execute: resuming saves the incoming value in
 * result, sets label's sign bit and calls execute again with null and this object.
 */
package app.activity;

import Ci.c_2;

public final class SuspendingCommitContinuation extends c_2 {
    public ActivityWorkflow savedWorkflow;
    public final ActivityWorkflow workflow;
    public Object result;
    public int label;

    public SuspendingCommitContinuation(ActivityWorkflow activityWorkflow, c_2 continuationBase) {
        super(continuationBase);
        this.workflow = activityWorkflow;
    }

    @Override
    public final Object l(Object workflowResult) {
        this.result = workflowResult;
        // Only bit 31 changes, so for example label 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return this.workflow.execute(null, this);
    }
}
