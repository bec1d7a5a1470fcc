/*
 * Holds the resume state for ThreadDetailFlowCollector.sync: resuming stores the value in result,
 * flags label with its sign bit and calls sync again with null and this object.
 */
package app.activity;

import Ai.e_2;

import app.result.Outcome;

import bj.j_2;

import app.threaddetail.display.ThreadDetailFlowCollector;

import Ci.c_2;

public final class SuspendingSyncContinuation extends c_2 {

    public final ThreadDetailFlowCollector source;
    public Object result;
    public int label;
    /**
     * fetchOutcome and collector are never set in this class, so they stay null until code outside
     * it writes them.
     */
    public Outcome fetchOutcome;
    public j_2 collector;

    public SuspendingSyncContinuation(ThreadDetailFlowCollector threadDetailFlowCollector, e_2 continuation) {
        super(continuation);
        this.source = threadDetailFlowCollector;
    }

    @Override
    public final Object l(Object syncResult) {
        this.result = syncResult;
        this.label |= Integer.MIN_VALUE;
        return this.source.sync(null, this);
    }

}
