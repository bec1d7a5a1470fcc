/*
 * Resumption object for DispatchingCollector.emit that carries a user activity instead of tier
 * level info. l stores the value, sets bit 31 of label, and calls emit again with this object.
 */
package app.comments.store;

import app.pipeline.DispatchingCollector;
import app.thread2.UserActivityWithDestination;
import java.util.Collection;
import java.util.Iterator;

public final class SuspendCollectContinuationTwo extends Ci.c_2 {
    /**
     * This field and iterator, collector, remaining, activity and items are never written in this
     * class; l sets only result and label.
     */
    public DispatchingCollector stage;
    public Iterator iterator;
    public bj.j_2 collector;
    public Collection remaining;
    public Object result;
    public int label;
    public UserActivityWithDestination activity;
    public Collection items;
    public final DispatchingCollector flow;

    public SuspendCollectContinuationTwo(DispatchingCollector flow, Ai.e_2 continuation) {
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
