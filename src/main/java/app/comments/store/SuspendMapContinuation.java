/*
 * Resumption object for CommentStoreFlow.emit with extra slots for a source flow, an entry list, a
 * LinkedHashMap and a collector. l only stores the value, sets bit 31 of label, and calls emit
 * again.
 */
package app.comments.store;

import java.util.LinkedHashMap;
import java.util.List;

public final class SuspendMapContinuation extends Ci.c_2 {
    public CommentStoreFlow source;
    public List entries;
    public final CommentStoreFlow flow;
    public LinkedHashMap map;
    public bj.j_2 collector;
    public Object result;
    public int label;

    public SuspendMapContinuation(CommentStoreFlow flow, Ai.e_2 continuation) {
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
