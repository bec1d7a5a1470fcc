/*
 * Suspend step that finds where a comment sits in a ThreadViewModelB's comments list. It returns a
 * Failure when the comment is absent, or a Success holding an updated copy of that state. invoke
 * passes the state to j, which stores it on a fresh instance, and then runs l on that instance.
 */
package app.threaddetail.display;

import com.pelnono.presentation.threaddetail.CommentDetailViewModel;
import com.pelnono.presentation.threaddetail.ScrollToCommentAction;
import app.result.Result.Failure;
import app.result.Result.Success;

public final class ResolveCommentIndexSuspend extends Ci.j_2 implements Ji.e_2 {
    /**
     * Only j sets this field; l reads it back as a ThreadViewModelB.
     */
    public Object state;
    public final long commentId;
    public final CommentDetailViewModel viewModel;

    public ResolveCommentIndexSuspend(final long commentId, final Ai.e_2 continuation, final CommentDetailViewModel viewModel) {
        super(2, continuation);
        this.commentId = commentId;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        // o must be a ThreadViewModelB and o2 an Ai.e_2.
        return ((ResolveCommentIndexSuspend)this.j((Ai.e_2)o2, (ThreadViewModelB)o)).l(wi.A_2.a);
    }

    @Override
    public final Ai.e_2 j(final Ai.e_2 continuation, final Object state) {
        final ResolveCommentIndexSuspend resolveCommentIndexSuspend = new ResolveCommentIndexSuspend(this.commentId, continuation, this.viewModel);
        resolveCommentIndexSuspend.state = state;
        return resolveCommentIndexSuspend;
    }

    @Override
    public final Object l(final Object o) {
        final Bi.a_2 coroutine_SUSPENDED = Bi.a_2.COROUTINE_SUSPENDED;
        n1.m.p(o);
        final ThreadViewModelB threadViewModelB = (ThreadViewModelB)this.state;
        final Integer indexOfComment = ScrollToCommentAction.indexOfComment(threadViewModelB.comments, this.commentId);
        // A null index means commentId is not in the list, so no new state is built.
        if (indexOfComment == null) {
            return new Failure(wi.A_2.a);
        }
        // The index is unboxed to int and given to buildRetryDialog along with the view model and
        // the comment id. The result, wrapped by xi.m.a0, becomes the second argument to
        // copy$default.
        return new Success(ThreadViewModelB.copy$default(threadViewModelB, null, xi.m.a0(ScrollToCommentAction.buildRetryDialog(this.viewModel, (int)indexOfComment, this.commentId)), false, 5));
    }
}
