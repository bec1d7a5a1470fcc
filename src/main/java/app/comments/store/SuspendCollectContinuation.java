/*
 * Resumption object for DispatchingCollector.emit. l stores the value it resumes with, sets bit 31
 * of label, and calls emit again with a null first argument and this object.
 */
package app.comments.store;

import app.data.db.TierLevelInfoEntity;
import app.pipeline.DispatchingCollector;
import java.util.Collection;
import java.util.Iterator;

public final class SuspendCollectContinuation extends Ci.c_2 {
    public DispatchingCollector stage;
    /**
     * Like stage, collector, remaining, collected and tierLevelInfo, this field is never set in
     * this class; only result and label are written here.
     */
    public Iterator iterator;
    public bj.j_2 collector;
    public Collection remaining;
    public Collection collected;
    public Object result;
    public final DispatchingCollector flow;
    public int label;
    public TierLevelInfoEntity tierLevelInfo;

    public SuspendCollectContinuation(DispatchingCollector flow, Ai.e_2 continuation) {
        super(continuation);
        this.flow = flow;
    }

    @Override
    public Object l(Object result) {
        this.result = result;
        label |= 0x80000000;
        return flow.emit(null, this);
    }
}
