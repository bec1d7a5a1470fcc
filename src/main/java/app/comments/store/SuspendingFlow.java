/*
 * Adapts a SuspendFunctionWrapper source into a flow that routes each collection through a
 * CommentStoreFlow. That flow wraps the downstream collector along with the mapper and request
 * parameters. ReferralStateMapper.mapState creates it with kind 0.
 */
package app.comments.store;

import app.comment.request.CommentRequestParams;
import flow.SuspendFunctionWrapper;

public final class SuspendingFlow implements bj.i_2 {
    /**
     * Chooses the CommentStoreFlow variant: 0 selects kind 0, and any other value selects kind 1.
     */
    public final int kind;
    public final SuspendFunctionWrapper source;
    public final ReferralStateMapper mapper;
    public final CommentRequestParams params;

    public SuspendingFlow(SuspendFunctionWrapper wrapper, ReferralStateMapper mapper, CommentRequestParams params, int index) {
        this.kind = index;
        this.source = wrapper;
        this.mapper = mapper;
        this.params = params;
    }

    @Override
    public Object b(bj.j_2 collector, Ai.e_2 continuation) {
        Object unit;
        // Both branches do the same work and differ only in the kind handed to CommentStoreFlow.
        // For example, kind 5 takes the else branch and builds kind 1.
        if (kind == 0) {
            CommentStoreFlow flow = new CommentStoreFlow(collector, this.mapper, this.params, 0);
            unit = this.source.b(flow, continuation);
            // A suspended source call is passed straight back to the caller so the collection can
            // resume later.
            if (unit == Bi.a_2.COROUTINE_SUSPENDED) {
                return unit;
            }
        } else {
            CommentStoreFlow flow = new CommentStoreFlow(collector, this.mapper, this.params, 1);
            unit = this.source.b(flow, continuation);
            if (unit == Bi.a_2.COROUTINE_SUSPENDED) {
                return unit;
            }
        }
        // Any non-suspended outcome is dropped, and the method returns wi.A_2.a.
        return wi.A_2.a;
    }
}
