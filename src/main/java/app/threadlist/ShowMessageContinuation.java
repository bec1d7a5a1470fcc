/*
 * Coroutine step that builds a snackbar event and hands it to vote.mutableCommands.l; invoke
 * creates a fresh copy via j holding the same view model and runs it.
 */
package app.threadlist;

import app.display.model.ResourceIdText;
import app.display.model.ViewSnackbar;
import app.effect2.ThreadSnackbarEvent;
import app.image.ImageTransformation;
import app.ui.UiHelpers;

public final class ShowMessageContinuation extends Ci.j_2 implements Ji.e_2 {
    public final ThreadListViewModel2 vote;

    public ShowMessageContinuation(ThreadListViewModel2 vote, Ai.e_2 continuation) {
        super(2, continuation);
        this.vote = vote;
    }

    public final Object invoke(Object obj, Object obj2) {
        ((ShowMessageContinuation) j((Ai.e_2) obj2, (Yi.w_2) obj)).l(wi.A_2.a);
        return wi.A_2.a;
    }

    public final Ai.e_2 j(Ai.e_2 continuation, Object obj) {
        return new ShowMessageContinuation(this.vote, continuation);
    }

    public final Object l(Object obj) {
        Bi.a_2 coroutineSingletons = Bi.a_2.COROUTINE_SUSPENDED;
        ImageTransformation.throwOnFailure(obj);
        // Each run builds a new ThreadSnackbarEvent around a ViewSnackbar with a fixed text
        // resource, wrapped by UiHelpers.asEventSection before it is handed on.
        this.vote.mutableCommands.l(UiHelpers.asEventSection(new ThreadSnackbarEvent(new ViewSnackbar(new ResourceIdText(2131887250), 0, null, null, 14))));
        return wi.A_2.a;
    }
}
