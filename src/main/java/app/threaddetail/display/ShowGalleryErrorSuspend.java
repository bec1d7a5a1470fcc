package app.threaddetail.display;

import app.display.model.ViewSnackbar;
import app.effect2.ThreadSnackbarEvent;
import app.result.Failure;
import app.ui.UiHelpers;
import com.pelnono.presentation.threaddetail.ThreadDetailViewModel;

/**
 * Posts a snackbar whose text is derived from the stored failure.
 */
public final class ShowGalleryErrorSuspend extends Ci.j_2 implements Ji.e_2 {
    public final ThreadDetailViewModel viewModel;
    public final Failure pendingResult;

    public ShowGalleryErrorSuspend(final Ai.e_2 continuation, final ThreadDetailViewModel viewModel, final Failure pendingResult) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.pendingResult = pendingResult;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        // Creates a fresh instance bound to the continuation, then runs the body with the unit
        // value.
        return ((ShowGalleryErrorSuspend)this.j((Ai.e_2)o2, (Yi.w_2)o)).l(wi.A_2.a);
    }

    @Override
    public final Ai.e_2 j(final Ai.e_2 continuation, final Object value) {
        return new ShowGalleryErrorSuspend(continuation, this.viewModel, this.pendingResult);
    }

    @Override
    public final Object l(final Object o) {
        final Bi.a_2 coroutine_SUSPENDED = Bi.a_2.COROUTINE_SUSPENDED;
        n1.m.p(o);
        // The event is posted on every run, whatever kind of failure it carries.
        this.viewModel.mutableEvents.l(UiHelpers.asPostSection(new ThreadSnackbarEvent(new ViewSnackbar(UiHelpers.toErrorMessageRes(this.pendingResult), -1, null, 2131165379, 4))));
        return wi.A_2.a;
    }
}
