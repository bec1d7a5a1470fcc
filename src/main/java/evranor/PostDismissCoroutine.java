/*
 * Coroutine body that posts a CommentStore, built from the stored action's id, to the view model's
 * contentLiveData. invoke makes a fresh instance through j with the same view model and action,
 * runs it once with Unit, and returns Unit without suspending.
 */
package evranor;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.image.ImageTransformation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class PostDismissCoroutine extends SuspendLambda implements Function2 {
    public final EvraNorViewModel viewModel;
    public final EvraNorAction action;

    public PostDismissCoroutine(EvraNorViewModel evraNorViewModel, EvraNorAction evraNorAction, Continuation continuation) {
        super(2, continuation);
        this.viewModel = evraNorViewModel;
        this.action = evraNorAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // j ignores its value argument and carries over only the view model and action.
        PostDismissCoroutine coroutine = (PostDismissCoroutine) j((Continuation) obj2, obj);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation j(Continuation continuation, Object obj) {
        return new PostDismissCoroutine(this.viewModel, this.action, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ImageTransformation.throwOnFailure(obj);
        // Only the action's id goes into the CommentStore, so a null action throws here.
        this.viewModel.contentLiveData.l(new CommentStore(this.action.id));
        return Unit.INSTANCE;
    }
}
