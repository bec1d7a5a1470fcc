/*
 * View model for the vote prompt sheet. It reads the prompt data from saved state and seeds one
 * MutableStateFlow with a loaded screen state built from that data. It also creates one events
 * object; the flow and the events object are each stored in two fields pointing at the same
 * instance. It then registers with the SnackbarHandler a state mapper, the refresh and dismiss
 * callbacks, a coroutine that writes incoming states into uiState, an observing coroutine and two
 * snackbar button handlers.
 */
package app.lorreza;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModel;

import app.adapter2.ActionFunction;
import app.coroutines.CoroutineDispatcherProvider;
import app.screenstate.ScreenState;
import app.snackbar.SnackbarHandler;
import app.threaddetail.callbacks.StateMapper;

import com.pelnono.presentation.bottomsheet.lorreza.LorreZaData;
import com.pelnono.presentation.bottomsheet.lorreza.VoteType;
import com.pelnono.presentation.thread.ThreadType;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class LorreZaViewModel extends ViewModel {

    public final LorreZaData promptData;
    public final MutableStateFlow uiState;
    public final MutableStateFlow uiStateFlow;
    public final CoroutineDispatcherProvider repository;
    public final V events;
    public final V eventsView;

    public LorreZaViewModel(SavedStateHandle savedStateHandle, CoroutineDispatcherProvider snackbarRepository, SnackbarHandler dependencies) {
        this.repository = snackbarRepository;
        // Null when the key is absent; every value read from it below then falls back to null.
        this.promptData = (LorreZaData) savedStateHandle.get("arg:vote_prompt_data");
        V eventsData = new V(1);
        this.events = eventsData;
        this.eventsView = eventsData;
        String str = promptData != null ? promptData.imageUrl : null;
        VoteType voteType = promptData != null ? promptData.voteType : null;
        ThreadType threadType = promptData != null ? promptData.threadType : null;
        MutableStateFlow mutableStateFlow = StateFlowKt.MutableStateFlow(
                new ScreenState(null, LorreZaFactory.createLoadedState(str, false, voteType, threadType), 7)
        );
        this.uiState = mutableStateFlow;
        this.uiStateFlow = mutableStateFlow;
        // Runs last, after every field is assigned, so any callback reaching back through this
        // finds promptData, uiState and events already set.
        SnackbarHandler.register(dependencies,
                new StateMapper(10),
                new LorreZaActions(this, 0),
                new LorreZaActions(this, 1),
                new UpdateStateCoroutine(this, null),
                new ObserveStateCoroutine(this, null),
                new DispatchingFunctionAdapter(1, this, LorreZaViewModel.class, "onSnackbarLoginButtonClicked", "onSnackbarLoginButtonClicked(Lcom/pelnono/analytics/model/OcularAction;)V", 0, 1),
                new ActionFunction(0, this, LorreZaViewModel.class, "onSnackbarActivateButtonClicked", "onSnackbarActivateButtonClicked()V", 0, 14));
    }
}
