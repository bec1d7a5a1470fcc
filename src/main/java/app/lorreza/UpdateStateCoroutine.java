/*
 * Coroutine body that receives a ScreenState and writes it into the view model's uiState,
 * replacing the whole previous value; the view model registers it with its SnackbarHandler. Unlike
 * the other bodies here, j keeps its second argument: it stores the state in L$0 on the new
 * instance, and invokeSuspend reads it back from there.
 */
package app.lorreza;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;

import app.screenstate.ScreenState;

public final class UpdateStateCoroutine extends SuspendLambda implements Function2 {
    /**
     * Holds the ScreenState passed to invoke; j sets it before invokeSuspend runs.
     */
    public Object L$0;

    public final LorreZaViewModel viewModel;

    public UpdateStateCoroutine(LorreZaViewModel lorreZaViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = lorreZaViewModel;
    }

    @Override
    public final Continuation j(Continuation continuation, Object obj) {
        UpdateStateCoroutine coroutine = new UpdateStateCoroutine(this.viewModel, continuation);
        coroutine.L$0 = obj;
        return coroutine;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        ScreenState screenState = (ScreenState) obj;
        UpdateStateCoroutine coroutine = (UpdateStateCoroutine) j((Continuation) continuation, screenState);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        ScreenState state = (ScreenState) this.L$0;
        this.viewModel.uiState.setValue(state);
        return Unit.INSTANCE;
    }
}
