/*
 * Coroutine body that builds a new SnackbarNavigation, wraps it in a NavigationEvent and hands it
 * to the view model's events object through l. Only the view model is captured. j makes a fresh
 * instance with the same view model for a given continuation, and invoke runs that instance once
 * with Unit. Nothing in the body suspends.
 */
package app.lorreza;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import androidx.lifecycle.MediatorLiveData;

import app.navigation.LaunchMode;
import app.snackbar.SnackbarNavigation;

public final class EmitDialogCoroutine extends SuspendLambda implements Function2 {
    public final LorreZaViewModel viewModel;

    public EmitDialogCoroutine(LorreZaViewModel lorreZaViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = lorreZaViewModel;
    }

    @Override
    public final Continuation j(Continuation continuation, Object obj) {
        return new EmitDialogCoroutine(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        EmitDialogCoroutine coroutine = (EmitDialogCoroutine) j((Continuation) continuation, coroutineScope);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure carried in the resume value is rethrown here, so no event is built for a
        // failed resumption.
        ResultKt.throwOnFailure(obj);
        V events = this.viewModel.events;
        LaunchMode launchMode = LaunchMode.DEFAULT;
        SnackbarNavigation navigation = new SnackbarNavigation();
        events.l(new NavigationEvent(navigation));
        return Unit.INSTANCE;
    }
}
