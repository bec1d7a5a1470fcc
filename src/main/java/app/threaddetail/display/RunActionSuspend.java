package app.threaddetail.display;

import action.ThreadAction;
import com.pelnono.presentation.threaddetail.CommentDetailViewModel;

/**
 * Forwards a stored ThreadAction to the view model's event stream.
 */
public final class RunActionSuspend extends Ci.j_2 implements Ji.e_2 {
    public final CommentDetailViewModel viewModel;
    public final ThreadAction action;

    public RunActionSuspend(final CommentDetailViewModel commentDetailViewModel, final ThreadAction threadAction, final Ai.e_2 continuation) {
        super(2, continuation);
        this.viewModel = commentDetailViewModel;
        this.action = threadAction;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Builds a fresh instance for the continuation and runs the body with the unit value.
        return ((RunActionSuspend)this.j((Ai.e_2)p2, (Yi.w_2)p1)).l(wi.A_2.a);
    }

    @Override
    public final Ai.e_2 j(Ai.e_2 continuation, Object value) {
        return new RunActionSuspend(this.viewModel, this.action, continuation);
    }

    @Override
    public final Object l(final Object o) {
        final Bi.a_2 coroutine_SUSPENDED = Bi.a_2.COROUTINE_SUSPENDED;
        n1.m.p(o);
        // Emits the same action object on every run.
        this.viewModel.eventsLiveData.l(this.action);
        return wi.A_2.a;
    }
}
