/*
 * A ViewModel that holds a MediatorLiveData and a dispatcher provider. refresh launches
 * ResetStateCoroutine in the viewModel scope on the main dispatcher, so the coroutine is cancelled
 * when the ViewModel is cleared.
 */
package app.main;

import app.coroutines.CoroutineDispatcherProvider;

public final class ScopedViewModel extends androidx.lifecycle.ViewModel {
    public final CoroutineDispatcherProvider source;
    public final androidx.lifecycle.MediatorLiveData liveState;
    public final androidx.lifecycle.MediatorLiveData liveStateView;

    public ScopedViewModel(CoroutineDispatcherProvider source) {
        this.source = source;
        liveState = new androidx.lifecycle.MediatorLiveData();
        // liveStateView is the very same object as liveState, not a copy, so both fields share the
        // same observers and values.
        liveStateView = liveState;
    }

    public final void refresh() {
        kotlinx.coroutines.CoroutineScope scope = androidx.lifecycle.ViewModelKt.getViewModelScope(this);
        kotlinx.coroutines.CoroutineDispatcher ioDispatcher = kotlinx.coroutines.Dispatchers.getIO();
        kotlinx.coroutines.BuildersKt.launch(scope, kotlinx.coroutines.Dispatchers.getMain(), kotlinx.coroutines.CoroutineStart.DEFAULT, new ResetStateCoroutine(this, null));
    }
}
