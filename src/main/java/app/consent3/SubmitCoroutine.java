/*
 * A one-step coroutine body that removes the given SnackbarAction from the screen state. It
 * replaces mutableUiState's value with ScreenState.dismissSnackbar(action) applied to the current
 * value. The replacement is retried until compareAndSet succeeds, so a concurrent condition update
 * is not overwritten.
 */
package app.consent3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import uikit.SnackbarAction;
import kotlinx.coroutines.CoroutineScope;
import app.image.ImageTransformation;
import app.screenstate.ScreenState;
import app.flow.StateElviTo;
import kotlin.Unit;

public final class SubmitCoroutine extends SuspendLambda implements Function2 {
    public final ConsentViewModel viewModel;
    /**
     * The snackbar action to dismiss. create passes it on to the fresh instance, so every run
     * targets the same action.
     */
    public final SnackbarAction action;


    public SubmitCoroutine(ConsentViewModel cVM, SnackbarAction snackbarAction, Continuation2 completion) {
        super(2, completion);
        this.viewModel = cVM;
        this.action = snackbarAction;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object completion) {
        return ((SubmitCoroutine) create((Continuation2) completion, (CoroutineScope) coroutineScope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation2 create(Continuation2 completion, Object obj) {
        return new SubmitCoroutine(viewModel, action, completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ImageTransformation.throwOnFailure(obj);
        StateElviTo mutableUiState = viewModel.mutableUiState;
        Object value;
        do {
            value = mutableUiState.getValue();
        } while (!mutableUiState.compareAndSet(value, ((ScreenState) value).dismissSnackbar(action)));
        return Unit.INSTANCE;
    }
}
