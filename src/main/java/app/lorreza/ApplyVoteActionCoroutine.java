/*
 * Coroutine body that passes the view model's current screen state through dismissSnackbar with
 * the stored snackbar message and hands the result to uiState.m. The view model and the message
 * are captured at construction. j copies both into a new instance bound to a given continuation,
 * and invoke runs that copy once with Unit. No step suspends, so each run finishes inside one
 * invokeSuspend call.
 */
package app.lorreza;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;

import app.designsystem.SnackbarMessage;
import app.screenstate.ScreenState;

public final class ApplyVoteActionCoroutine extends SuspendLambda implements Function2 {
    public final LorreZaViewModel viewModel;
    public final SnackbarMessage action;

    public ApplyVoteActionCoroutine(LorreZaViewModel lorreZaViewModel, SnackbarMessage snackbarMessage, Continuation continuation) {
        super(2, continuation);
        this.viewModel = lorreZaViewModel;
        this.action = snackbarMessage;
    }

    @Override
    public final Continuation j(Continuation continuation, Object obj) {
        return new ApplyVoteActionCoroutine(this.viewModel, this.action, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        // j ignores the scope argument, so only the continuation affects the copy.
        ApplyVoteActionCoroutine coroutine = (ApplyVoteActionCoroutine) j((Continuation) continuation, coroutineScope);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        LorreZaViewModel viewModel = this.viewModel;
        // uiStateFlow and uiState hold the same MutableStateFlow in the view model, so the read
        // here and the write below go to one flow.
        ScreenState state = ((ScreenState) viewModel.uiStateFlow.getValue()).dismissSnackbar(this.action);
        MutableStateFlow uiState = viewModel.uiState;
        uiState.m(null, state);
        return Unit.INSTANCE;
    }
}
