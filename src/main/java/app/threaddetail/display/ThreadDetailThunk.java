/*
 * Deferred action on a CommentDetailViewModel, chosen by kind. Kind 0 returns the current detail
 * state, kinds 1 and 2 call reload(null), and any other kind posts the wrapped ThreadEffects.EMPTY
 * effect to mutableEvents.l.
 */
package app.threaddetail.display;

import app.effect2.ThreadEffects;
import app.ui.UiHelpers;
import com.pelnono.presentation.threaddetail.CommentDetailViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ThreadDetailThunk implements Function0 {
    public final int kind;
    public final CommentDetailViewModel owner;

    public ThreadDetailThunk(CommentDetailViewModel commentDetailViewModel, int i) {
        this.kind = i;
        this.owner = commentDetailViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.kind;
        CommentDetailViewModel commentDetailViewModel = this.owner;
        switch (i) {
            case 0:
                // The cast throws ClassCastException if detailState holds another type; a null
                // value passes through.
                return (CommentDetailState) commentDetailViewModel.detailState.getValue();
            case 1:
                commentDetailViewModel.reload(null);
                return Unit.INSTANCE;
            case 2:
                commentDetailViewModel.reload(null);
                return Unit.INSTANCE;
            default:
                commentDetailViewModel.mutableEvents.l(UiHelpers.wrapEffect(ThreadEffects.EMPTY));
                return Unit.INSTANCE;
        }
    }
}
