package app.main;

import app.image.ImageTransformation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * Coroutine that posts the UserRequest singleton to the view model's live state.
 */
public final class ResetStateCoroutine extends SuspendLambda implements Function2 {
    public final ScopedViewModel viewModel;

    public ResetStateCoroutine(ScopedViewModel viewModel, Continuation2 continuation2) {
        super(2, continuation2);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((ResetStateCoroutine) create((Continuation2) obj2, coroutineScope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation2 create(Continuation2 continuation2, Object obj) {
        // Copies share the view model, so each launch posts the same singleton.
        return new ResetStateCoroutine(this.viewModel, continuation2);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown and nothing is posted.
        ImageTransformation.throwOnFailure(obj);
        this.viewModel.liveState.l(UserRequest.INSTANCE);
        return Unit.INSTANCE;
    }
}
