/*
 * Deferred action bound to a view model, a position and a comment id, where kind picks what is
 * posted when it is invoked. Kinds 0 and 1 post the same PostEvent to a CommentDetailViewModel,
 * and any other kind posts a ScrollToCommentPosition to a ThreadDetailViewModel.
 */
package app.threaddetail.display;

import androidx.lifecycle.ViewModel;

import app.post.PostEvent;
import com.pelnono.presentation.threaddetail.CommentDetailViewModel;
import com.pelnono.presentation.threaddetail.ThreadDetailViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PostEventThunk implements Function0 {
    public final int kind;
    /**
     * Must be a CommentDetailViewModel when kind is 0 or 1 and a ThreadDetailViewModel otherwise,
     * because the casts in invoke throw ClassCastException on a mismatch.
     */
    public final ViewModel owner;
    public final int position;
    public final long commentId;

    public PostEventThunk(ViewModel viewModel, int position, long commentId, int kind) {
        this.kind = kind;
        this.owner = viewModel;
        this.position = position;
        this.commentId = commentId;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ((CommentDetailViewModel) this.owner).mutableEvents.l(new PostEvent(this.position, this.commentId));
                return Unit.INSTANCE;
            case 1:
                ((CommentDetailViewModel) this.owner).mutableEvents.l(new PostEvent(this.position, this.commentId));
                return Unit.INSTANCE;
            default:
                ((ThreadDetailViewModel) this.owner).mutableEvents.l(new ScrollToCommentPosition(this.position, this.commentId));
                return Unit.INSTANCE;
        }
    }
}
