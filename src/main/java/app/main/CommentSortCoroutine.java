/*
 * One-shot coroutine body that wraps the chosen sort order in a CommentSortByUpdate and hands it
 * to the view model's mutableThreadData through its l method. invoke builds a fresh copy with
 * create and then runs invokeSuspend at once, so the body never suspends.
 */
package app.main;

import app.image.ImageTransformation;
import com.pelnono.presentation.comment.CommentSortBy;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class CommentSortCoroutine extends SuspendLambda implements Function2 {
    public final CommentSortBy commentSortBy;
    public final ThreadDataViewModel viewModel;

    public CommentSortCoroutine(ThreadDataViewModel viewModel, CommentSortBy commentSortBy, Continuation2 continuation2) {
        super(2, continuation2);
        this.viewModel = viewModel;
        this.commentSortBy = commentSortBy;
    }

    /**
     * The scope argument reaches create but is not kept, so each call runs a new instance that
     * holds the same view model and sort order, bound to the given continuation.
     */
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((CommentSortCoroutine) create((Continuation2) obj2, coroutineScope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation2 create(Continuation2 continuation2, Object obj) {
        return new CommentSortCoroutine(this.viewModel, this.commentSortBy, continuation2);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ImageTransformation.throwOnFailure(obj);
        ThreadDataViewModel model = this.viewModel;
        // A new update is built on each run, and its equality rests only on the sort order.
        CommentSortByUpdate update = new CommentSortByUpdate(this.commentSortBy);
        model.mutableThreadData.l(update);
        return Unit.INSTANCE;
    }
}
