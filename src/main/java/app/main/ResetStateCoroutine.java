/*
 * Coroutine body that resets the view model's liveState to UserRequest.INSTANCE. invoke copies the
 * body through create and runs it without suspending. Unlike the other bodies here, it sets the
 * value directly instead of calling l.
 */
package app.main;

import app.image.ImageTransformation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ResetStateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ScopedViewModel viewModel;

    public ResetStateCoroutine(ScopedViewModel viewModel, Continuation continuation2) {
        super(2, continuation2);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        // The scope is passed on but not kept, so the copy holds only the view model.
        return ((ResetStateCoroutine) create(coroutineScope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new ResetStateCoroutine(this.viewModel, continuation2);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // Every run sets the same singleton value, so two resets in a row store an identical
        // value.
        this.viewModel.liveState.setValue(UserRequest.INSTANCE);
        return Unit.INSTANCE;
    }
}
