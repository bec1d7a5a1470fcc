/*
 * Coroutine body that applies dismissSnackbar with a stored content item to the view model's
 * screen state. invoke makes a fresh instance through j with the same view model and item, runs it
 * once with Unit, and returns Unit. The body never suspends.
 */
package evranor;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import flows.MutableValueFlow;
import kotlin.jvm.functions.Function2;
import app.image.ImageTransformation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import screencontent.ContentItem;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.screenstate.ScreenState;

public final class UpdateStateCoroutine extends SuspendLambda implements Function2 {
    public final EvraNorViewModel viewModel;
    public final ContentItem content;

    public UpdateStateCoroutine(EvraNorViewModel evraNorViewModel, ContentItem contentItem, Continuation continuation) {
        super(2, continuation);
        this.viewModel = evraNorViewModel;
        this.content = contentItem;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // j ignores its value argument and copies only the view model and content item.
        UpdateStateCoroutine coroutine = (UpdateStateCoroutine) j((Continuation) obj2, obj);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation j(Continuation continuation, Object obj) {
        return new UpdateStateCoroutine(this.viewModel, this.content, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        MutableValueFlow stateFlow;
        Object value;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // The resumed value is checked before the shared state is read.
        ImageTransformation.throwOnFailure(obj);
        // retry until the state is swapped without a concurrent change
        while (true) {
            stateFlow = this.viewModel.uiState;
            value = stateFlow.getValue();
            // compareAndSet fails when another writer, such as ClearErrorCoroutine, swapped the
            // state after getValue. The loop then rebuilds from the newer value, so neither update
            // is lost.
            if (stateFlow.compareAndSet(value, ((ScreenState) value).dismissSnackbar(this.content))) {
                return Unit.INSTANCE;
            }
        }
    }
}
