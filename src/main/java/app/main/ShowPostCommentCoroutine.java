/*
 * Coroutine body that tells the view model whether a comment may be posted. It wraps the flag in a
 * ShowPostCommentUpdate and passes it to liveState's l method. invoke copies the body through
 * create and runs it at once without suspending.
 */
package app.main;

import app.image.ImageTransformation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ShowPostCommentCoroutine extends SuspendLambda implements Function2 {
    public final boolean canPostComment;
    public final ScopedViewModel viewModel;

    /**
     * The boolean z becomes canPostComment.
     */
    public ShowPostCommentCoroutine(ScopedViewModel viewModel, boolean z, Continuation2 continuation2) {
        super(2, continuation2);
        this.viewModel = viewModel;
        this.canPostComment = z;
    }

    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        // The scope is passed to create, which ignores it, so only the view model and flag carry
        // over.
        return ((ShowPostCommentCoroutine) create((Continuation2) obj2, coroutineScope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation2 create(Continuation2 continuation2, Object obj) {
        return new ShowPostCommentCoroutine(this.viewModel, this.canPostComment, continuation2);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ImageTransformation.throwOnFailure(obj);
        // Each run posts a new update, and its equality rests only on the flag.
        this.viewModel.liveState.l(new ShowPostCommentUpdate(this.canPostComment));
        return Unit.INSTANCE;
    }
}
