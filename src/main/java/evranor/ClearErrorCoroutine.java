/*
 * Coroutine body that removes the snackbar and dialog from the view model's screen state. The body
 * never suspends. invoke makes a fresh instance through j, bound to the same view model, runs its
 * body once with Unit, and returns Unit.
 */
package evranor;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import flows.MutableValueFlow;
import kotlin.jvm.functions.Function2;
import app.image.ImageTransformation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.screenstate.ScreenState;

public final class ClearErrorCoroutine extends SuspendLambda implements Function2 {
    public final EvraNorViewModel viewModel;

    public ClearErrorCoroutine(EvraNorViewModel evraNorViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = evraNorViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // j ignores its value argument and copies only the view model, so each invoke runs on a
        // new instance that carries the given continuation.
        ClearErrorCoroutine coroutine = (ClearErrorCoroutine) j((Continuation) obj2, obj);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation j(Continuation continuation, Object obj) {
        return new ClearErrorCoroutine(this.viewModel, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        MutableValueFlow stateFlow;
        Object value;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // The resumed value goes through this check before the shared state is read.
        ImageTransformation.throwOnFailure(obj);
        // retry until the state is swapped without a concurrent change
        while (true) {
            stateFlow = this.viewModel.uiState;
            value = stateFlow.getValue();
            // compareAndSet fails if another writer replaced the state after getValue. The loop
            // then rereads and rebuilds from the newer state, so that writer's change is kept and
            // clearSnackbarAndDialog is applied on top of it.
            if (stateFlow.compareAndSet(value, ((ScreenState) value).clearSnackbarAndDialog())) {
                return Unit.INSTANCE;
            }
        }
    }
}
