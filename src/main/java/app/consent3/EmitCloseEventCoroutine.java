/*
 * A one-step coroutine body that passes ProfileCache.INSTANCE to the view model's mutableEvents
 * through l and finishes with Unit, with invoke building a fresh instance through create and
 * running it at once with Unit as the resume value.
 */
package app.consent3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.image.ImageTransformation;
import kotlin.Unit;

public final class EmitCloseEventCoroutine extends SuspendLambda implements Function2 {
    public final ConsentViewModel viewModel;


    public EmitCloseEventCoroutine(ConsentViewModel cVM, Continuation2 completion) {
        super(2, completion);
        this.viewModel = cVM;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object completion) {
        return ((EmitCloseEventCoroutine) create((Continuation2) completion, (CoroutineScope) coroutineScope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation2 create(Continuation2 completion, Object obj) {
        // Each run gets its own instance bound to the same view model and the given completion.
        return new EmitCloseEventCoroutine(viewModel, completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // The resume value goes through ImageTransformation.throwOnFailure before the event is
        // sent.
        ImageTransformation.throwOnFailure(obj);
        viewModel.mutableEvents.l(ProfileCache.INSTANCE);
        return Unit.INSTANCE;
    }
}
