/*
 * Holds the rewards screen state and a shared stream of commands, and loads rewards for one tier
 * level at a time. Construction reads a tier level from the SavedStateHandle and starts
 * loadTierRewards on the repository's io dispatcher. The loader rewrites state and saves the level
 * back. Error-handler failures reach the UI through emitCommand onto commands.
 */
package rewardinfo

import app.adapter2.TaskInvoker
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.effect2.ErrorHandlerFactory
import app.effect2.HapticRequest
import component.ToolbarModel
import app.coroutines.CoroutineDispatcherProvider
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import app.threaddetail.callbacks.StateMapper
import app.ui.compose3.DefaultValueProvider
import app.screenstate.ScreenState
import app.display.model.ResourceIdText
import app.core3.Worker

class LoyaltyRewardInfoViewModel(
    val savedStateHandle: SavedStateHandle,
    val repository: CoroutineDispatcherProvider,
    val dataStore: Worker,
    errorHandlerFactory: ErrorHandlerFactory
) : ViewModel() {
    val commands = MutableSharedFlow<RewardInfoEvent>()
    val commandFlow = commands.shareIn(viewModelScope, bj.f0_2())
    val state = MutableStateFlow(ScreenState(
        toolbar = ToolbarModel(ResourceIdText(R.string.rewards_title), ::onBackClicked),
        content = ProfileRequest()
    ))
    val uiState: StateFlow<ScreenState> = state
    val tiers = errorHandlerFactory.createErrorHandler(
        errorMapper = StateMapper(11),
        valueProvider = DefaultValueProvider(15),
        setLoading = TaskInvoker(this, 13),
        onSuccess = { },
        onFailure = { command: HapticRequest -> emitCommand(command) },
        errorStateMapper = StateMapper(12),
        fallbackValueProvider = DefaultValueProvider(15)
    )
    var tierJob: Job? = null

    init {
        // A saved tier_level wins over default_tier_level, so a recreated view model reloads the
        // tier last loaded rather than the starting one.
        if (savedStateHandle.contains("state:tier_level")) {
            setTierLevel(savedStateHandle.get<Number>("state:tier_level")!!.toInt())
        } else {
            // Falls back to the default level, which must be present.
            setTierLevel(savedStateHandle.get<Number>("state:default_tier_level")!!.toInt())
        }
    }

    fun setTierLevel(tierLevel: Int) {
        // Cancelling the previous job first keeps a single tier's collection running; switching
        // from level 1 to 2 stops level 1's combine before level 2 starts.
        tierJob?.cancel()
        tierJob = viewModelScope.launch(repository.io) { loadTierRewards(tierLevel) }
    }

    fun onBackClicked() {
    }
}
