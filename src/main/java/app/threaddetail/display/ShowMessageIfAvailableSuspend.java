/*
 * Suspend step that shows an error message for a stored Failure, but only when that failure
 * reports itself as retryable. invoke builds a fresh instance through j and runs l on it.
 */
package app.threaddetail.display;

import app.display.model.RegularItem;
import app.display.model.ResourceIdText;
import app.result.Failure;
import app.ui.UiHelpers;
import com.pelnono.presentation.threaddetail.CommentDetailViewModel;

public final class ShowMessageIfAvailableSuspend extends Ci.j_2 implements Ji.e_2 {
    public final Failure pendingResult;
    public final CommentDetailViewModel viewModel;

    public ShowMessageIfAvailableSuspend(final Failure pendingResult, final CommentDetailViewModel viewModel, final Ai.e_2 continuation) {
        super(2, continuation);
        this.pendingResult = pendingResult;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        // o must be a Yi.w_2 and o2 an Ai.e_2.
        return ((ShowMessageIfAvailableSuspend)this.j((Ai.e_2)o2, (Yi.w_2)o)).l(wi.A_2.a);
    }

    @Override
    public final Ai.e_2 j(final Ai.e_2 continuation, final Object value) {
        return new ShowMessageIfAvailableSuspend(this.pendingResult, this.viewModel, continuation);
    }

    @Override
    public final Object l(final Object o) {
        final Bi.a_2 coroutine_SUSPENDED = Bi.a_2.COROUTINE_SUSPENDED;
        n1.m.p(o);
        // A failure that is not retryable falls straight through: nothing is shown and the loader
        // job is not touched.
        if (this.pendingResult.isRetryable()) {
            final CommentDetailViewModel viewModel = this.viewModel;
            // The message pairs the error resource from UiHelpers.toErrorMessageRes with a
            // RegularItem. That item is built from the resource text 2131886517 and a FetchRequest
            // over the same view model with argument 3.
            viewModel.messages.show(new ActivityApiClient(UiHelpers.toErrorMessageRes(this.pendingResult), new RegularItem(new ResourceIdText(2131886517), new FetchRequest(viewModel, 3))));
            // The comment loader may have no job yet; the null check skips the call to g in that
            // case. The message is always shown before the job is touched.
            final Yi.j0 job = viewModel.commentLoader.job;
            if (job != null) {
                job.g(null);
            }
        }
        return wi.A_2.a;
    }
}
