package app.comments.store;

import java.util.List;

/**
 * Resumption object for CommentStoreFlow.emit. l stores the resumed value, sets bit 31 of label,
 * and calls emit again with a null first argument and this object.
 */
public final class SuspendListContinuation extends Ci.c_2 {
    /**
     * Like collector, this field is never set in this class.
     */
    public List items;
    public bj.j_2 collector;
    public Object result;
    public int label;
    public final CommentStoreFlow flow;

    public SuspendListContinuation(CommentStoreFlow flow, Ai.e_2 continuation) {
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
