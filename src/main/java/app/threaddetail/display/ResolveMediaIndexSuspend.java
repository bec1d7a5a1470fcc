/*
 * Suspend step that looks up mediaId in a ThreadViewModelB's comments list through
 * LoadCommentPageAction. It returns a Failure if nothing matches, or a Success carrying a copy of
 * the state. j attaches the incoming state to a new instance, and l does the lookup on it.
 */
package app.threaddetail.display;

import com.pelnono.presentation.threaddetail.CommentDetailViewModel;
import com.pelnono.presentation.threaddetail.LoadCommentPageAction;
import app.result.Result.Failure;
import app.result.Result.Success;

public final class ResolveMediaIndexSuspend extends Ci.j_2 implements Ji.e_2 {
    /**
     * Written only by j and read in l as the current ThreadViewModelB.
     */
    public Object state;
    public final long mediaId;
    public final CommentDetailViewModel viewModel;

    public ResolveMediaIndexSuspend(final long mediaId, final Ai.e_2 continuation, final CommentDetailViewModel viewModel) {
        super(2, continuation);
        this.mediaId = mediaId;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        // The first argument must be a ThreadViewModelB, otherwise the cast throws.
        return ((ResolveMediaIndexSuspend)this.j((Ai.e_2)o2, (ThreadViewModelB)o)).l(wi.A_2.a);
    }

    @Override
    public final Ai.e_2 j(final Ai.e_2 continuation, final Object state) {
        final ResolveMediaIndexSuspend resolveMediaIndexSuspend = new ResolveMediaIndexSuspend(this.mediaId, continuation, this.viewModel);
        resolveMediaIndexSuspend.state = state;
        return resolveMediaIndexSuspend;
    }

    @Override
    public final Object l(final Object o) {
        final Bi.a_2 coroutine_SUSPENDED = Bi.a_2.COROUTINE_SUSPENDED;
        n1.m.p(o);
        final ThreadViewModelB threadViewModelB = (ThreadViewModelB)this.state;
        final Integer indexOfComment = LoadCommentPageAction.indexOfComment(threadViewModelB.comments, this.mediaId);
        // No match yields Failure, and the state is left unchanged.
        if (indexOfComment == null) {
            return new Failure(wi.A_2.a);
        }
        // The unboxed index, the view model and mediaId go to buildLoadingDialog. Its result,
        // wrapped by xi.m.a0, is passed as copy$default's second argument.
        return new Success(ThreadViewModelB.copy$default(threadViewModelB, null, xi.m.a0(LoadCommentPageAction.buildLoadingDialog(this.viewModel, (int)indexOfComment, this.mediaId)), false, 5));
    }
}
