package app.threaddetail.display;

import app.display.model.ResourceIdText;
import app.display.model.ViewSnackbar;
import app.effect2.ThreadSnackbarEvent;
import app.ui.UiHelpers;
import com.pelnono.presentation.thread.ThreadType;
import com.pelnono.presentation.threaddetail.ThreadDetailViewModel;
import kotlin.NoWhenBranchMatchedException;

/**
 * Posts a snackbar whose message depends on the thread type. The coroutine argument is ignored.
 */
public final class ThreadTypeErrorSuspend extends Ci.j_2 implements Ji.e_2 {
    public final ThreadDetailViewModel viewModel;
    public final ThreadType threadType;

    public ThreadTypeErrorSuspend(final ThreadDetailViewModel threadDetailViewModel, final ThreadType threadType, final Ai.e_2 continuation) {
        super(2, continuation);
        this.viewModel = threadDetailViewModel;
        this.threadType = threadType;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Builds a fresh instance bound to the given continuation, then runs the body once with
        // the unit value.
        return ((ThreadTypeErrorSuspend)this.j((Ai.e_2)p2, (Yi.w_2)p1)).l(wi.A_2.a);
    }

    @Override
    public final Ai.e_2 j(Ai.e_2 continuation, Object value) {
        return new ThreadTypeErrorSuspend(this.viewModel, this.threadType, continuation);
    }

    @Override
    public final Object l(final Object o) {
        Bi.a_2 coroutine_SUSPENDED = Bi.a_2.COROUTINE_SUSPENDED;
        n1.m.p(o);
        // message resource chosen by the thread type's ordinal
        final int ordinal = this.threadType.ordinal();
        int messageRes;
        if (ordinal != 0) {
            if (ordinal != 1) {
                // Ordinals are checked in a fixed order.
                if (ordinal == 2) {
                    messageRes = 2131886726;
                }
                else if (ordinal == 3) {
                    messageRes = 2131886728;
                }
                else {
                    if (ordinal != 4) {
                        // Any ordinal above 4 throws, so a new ThreadType constant needs its own
                        // branch here.
                        throw new NoWhenBranchMatchedException();
                    }
                    messageRes = 2131886730;
                }
            }
            else {
                // Ordinals 1 and 4 share this message resource.
                messageRes = 2131886730;
            }
        }
        else {
            messageRes = 2131886724;
        }
        // Pushes one event per run; nothing is deduplicated here.
        this.viewModel.mutableEvents.l(UiHelpers.asPostSection(new ThreadSnackbarEvent(new ViewSnackbar(new ResourceIdText(messageRes), 0, null, 2131165379, 6))));
        return wi.A_2.a;
    }
}
