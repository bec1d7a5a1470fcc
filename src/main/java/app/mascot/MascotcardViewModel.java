package app.mascot;

import app.usecase.MascotcardUseCase;

import flow.SuspendFunctionWrapper;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import bj.S_2;
import bj.X_2;
import bj.Y_2;
import bj.f0_2;

public final class MascotcardViewModel extends ViewModel {
	public final SuspendFunctionWrapper state;

	public MascotcardViewModel(MascotcardUseCase useCase) {
		X_2 source = useCase.repository.dataSource.items;
		SuspendFunctionWrapper suspendFunctionWrapper = new SuspendFunctionWrapper(source, 0);
		// Passing viewModelScope ties the upstream work to this ViewModel. That scope is cancelled
		// when the ViewModel is cleared.
		S_2 flow = Y_2.s(suspendFunctionWrapper, ViewModelKt.getViewModelScope(this), new f0_2());
		SuspendFunctionWrapper mascotState = new SuspendFunctionWrapper(new ProfileCache(flow, null));
		this.state = mascotState;
	}
}
