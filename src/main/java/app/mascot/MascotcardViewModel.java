/*
 * View model that exposes a state wrapper built from the items flow of the mascotcard use case's
 * data source, shared through the view model's scope.
 */
package app.mascot;

import app.usecase.MascotcardUseCase;

import flow.SuspendFunctionWrapper;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharingStarted;

public final class MascotcardViewModel extends ViewModel {
	public final SuspendFunctionWrapper state;

	public MascotcardViewModel(MascotcardUseCase useCase) {
		MutableSharedFlow source = useCase.repository.dataSource.items;
		SuspendFunctionWrapper suspendFunctionWrapper = new SuspendFunctionWrapper(source, 0);
		// Eagerly starts collecting as soon as the view model is created, and replay 0 means a
		// subscriber that arrives late misses earlier items.
		SharedFlow flow = FlowKt.shareIn(suspendFunctionWrapper, ViewModelKt.getViewModelScope(this), SharingStarted.Companion.getEagerly(), 0);
		SuspendFunctionWrapper mascotState = new SuspendFunctionWrapper(new ProfileCache(flow, null));
		this.state = mascotState;
	}
}
