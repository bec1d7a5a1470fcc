/*
 * Coroutine body that takes a snackbar model and writes back a screen state with that snackbar
 * dismissed. It reads the current state from uiState and sets mutableUiState.
 */
package solrolix;

import components.SnackbarModel;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import app.image.ImageTransformation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.Unit;

import app.screenstate.ScreenState;

public final class ApplyResultCoroutine extends SuspendLambda implements Function2 {
    public final SnackbarModel result;
    public final SolroLixViewModel viewModel;

    public ApplyResultCoroutine(SolroLixViewModel solroLixViewModel, SnackbarModel snackbarModel, Continuation2 continuation2) {
        super(2, continuation2);
        this.viewModel = solroLixViewModel;
        this.result = snackbarModel;
    }

    @Override
    public final Continuation2 create(Continuation2 continuation2, Object obj) {
        return new ApplyResultCoroutine(this.viewModel, this.result, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // invoke builds a fresh copy bound to the given continuation and runs its body at once.
        // The body has no suspension point, so it finishes here and Unit is returned.
        ApplyResultCoroutine applyResultCoroutine = (ApplyResultCoroutine) create((Continuation2) obj2, (CoroutineScope) obj);
        Unit unit = Unit.INSTANCE;
        applyResultCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ImageTransformation.throwOnFailure(obj);
        SolroLixViewModel solroLixViewModel = this.viewModel;
        // uiState and mutableUiState are the same state object, so this read-then-write works on
        // the latest state; dismissSnackbar receives the stored result model.
        ScreenState dismissSnackbar = ((ScreenState) solroLixViewModel.uiState.getValue()).dismissSnackbar(this.result);
        solroLixViewModel.mutableUiState.setValue(dismissSnackbar);
        return Unit.INSTANCE;
    }
}
