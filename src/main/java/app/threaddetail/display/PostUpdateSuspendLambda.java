/*
 * Coroutine body that hands one fixed PostUpdate to the CommentDetailViewModel's mutableEvents.l.
 * invoke gets a fresh instance from j with the same view model and update, then runs its
 * invokeSuspend, which posts the update and finishes with Unit.
 */
package app.threaddetail.display;

import app.post.PostUpdate;
import app.result.ResultChecks;
import com.pelnono.presentation.threaddetail.CommentDetailViewModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class PostUpdateSuspendLambda extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final CommentDetailViewModel viewModel;
    public final PostUpdate postUpdate;

    public PostUpdateSuspendLambda(CommentDetailViewModel commentDetailViewModel, PostUpdate postUpdate, Continuation continuation) {
        super(2, continuation);
        this.viewModel = commentDetailViewModel;
        this.postUpdate = postUpdate;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        PostUpdateSuspendLambda create = (PostUpdateSuspendLambda) j(continuation, coroutineScope);
        Unit unit = Unit.INSTANCE;
        create.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation j(Continuation continuation, Object obj) {
        Continuation completion = continuation;
        // The scope argument is not kept. Only the view model and the update move into the copy,
        // so every run posts the same update object.
        PostUpdateSuspendLambda postUpdateSuspendLambda = new PostUpdateSuspendLambda(this.viewModel, this.postUpdate, completion);
        return postUpdateSuspendLambda;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The resume value is passed to ResultChecks.throwOnFailure first, before anything is
        // posted.
        ResultChecks.throwOnFailure(obj);
        this.viewModel.mutableEvents.l(this.postUpdate);
        return Unit.INSTANCE;
    }
}
