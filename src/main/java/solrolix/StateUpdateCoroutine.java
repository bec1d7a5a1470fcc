/*
 * Coroutine body that takes a ScreenState and publishes it as the view model's current UI state.
 * create stores the incoming value in the state field, and invokeSuspend reads it back and sets
 * mutableUiState, overwriting whatever was there.
 */
package solrolix;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import app.image.ImageTransformation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.Unit;

import app.screenstate.ScreenState;

public final class StateUpdateCoroutine extends SuspendLambda implements Function2 {
    public Object state;
    public final SolroLixViewModel viewModel;

    public StateUpdateCoroutine(SolroLixViewModel solroLixViewModel, Continuation2 continuation2) {
        super(2, continuation2);
        this.viewModel = solroLixViewModel;
    }

    @Override
    public final Continuation2 create(Continuation2 continuation2, Object obj) {
        StateUpdateCoroutine stateUpdateCoroutine = new StateUpdateCoroutine(this.viewModel, continuation2);
        stateUpdateCoroutine.state = obj;
        return stateUpdateCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // invoke expects a ScreenState as its first argument; any other type fails the cast. The
        // body has no suspension point, so it runs to completion here.
        StateUpdateCoroutine stateUpdateCoroutine = (StateUpdateCoroutine) create((Continuation2) obj2, (ScreenState) obj);
        Unit unit = Unit.INSTANCE;
        stateUpdateCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ImageTransformation.throwOnFailure(obj);
        ScreenState screenState = (ScreenState) this.state;
        this.viewModel.mutableUiState.setValue(screenState);
        return Unit.INSTANCE;
    }
}
