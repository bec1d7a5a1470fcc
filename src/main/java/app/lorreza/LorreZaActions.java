/*
 * Zero-argument callback whose behaviour is picked by index. Index 0 hands a RefreshStateCoroutine
 * to BuildersKt.w on the view model's scope with Dispatchers.a; any other index hands
 * DismissEvent.INSTANCE to events.l. The view model registers indices 0 and 1 with its snackbar
 * handler.
 */
package app.lorreza;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import androidx.lifecycle.ViewModelKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

public final class LorreZaActions implements Function0 {
    public final int index;
    public final LorreZaViewModel viewModel;

    public LorreZaActions(LorreZaViewModel lorreZaViewModel, int index) {
        this.index = index;
        this.viewModel = lorreZaViewModel;
    }

    @Override
    public final Object invoke() {
        switch (index) {
            case 0:
                {
                    // Reloads the prompt state.
                    CoroutineScope coroutineScope = ViewModelKt.getViewModelScope(viewModel);
                    // getClass on a null repository throws NullPointerException, so that failure
                    // happens before any coroutine is created.
                    viewModel.repository.getClass();
                    BuildersKt.w(coroutineScope, Dispatchers.a, null, new RefreshStateCoroutine(viewModel, null), 2);
                    return Unit.INSTANCE;
                }
            default:
                viewModel.events.l(DismissEvent.INSTANCE);
                return Unit.INSTANCE;
        }
    }
}
