/*
 * Keeps one other user's profile in uiState. loadUser stores the id in the SavedStateHandle and
 * starts the fetch, and the collector started in init writes into the state every user from
 * tierRepository.updates whose id matches. Follow and unfollow run from onFollowClicked, reporting
 * and unblocking run through suspend calls, and SnackbarHost turns a failure into a popover in the
 * same state.
 */
package app.loyalty

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.comments.UserRemoteStore
import app.display.model.DefaultIconPopover
import app.display.model.ResourceIdText
import app.overlay.PopoverMessage
import app.result.Failure
import app.result.Result
import app.ui.toMessage
import app.userprofile.ProfileAccessChecker
import app.userprofile.UserLookupUseCase
import com.pelnono.apps.android.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import usecase.UserRelationUseCase

/**
 * Another user's profile (the user of "state:default_user_id"): loads them from [tierRepository],
 * follows and unfollows them, mutes and unmutes them and reports them. Each user a call returns
 * updates the profile.
 */
class UserProfileViewModel(
    private val savedStateHandle: SavedStateHandle,
    val tierRepository: UserRemoteStore,
    val rewardsRepository: UserRelationUseCase,
    val menuUseCase: UserLookupUseCase,
    val rewardsUseCase: ProfileAccessChecker,
) : ViewModel() {
    val historyUseCase: UserRelationUseCase get() = rewardsRepository

    /**
     * Reads -1 until loadUser has stored an id. Because the value lives in the SavedStateHandle,
     * it is read again on every access.
     */
    val userId: Long get() = savedStateHandle["state:default_user_id"] ?: -1
    val askForHistoryItem: Boolean get() = savedStateHandle["state:default_ask_for_history_item"] ?: false

    val uiState = MutableStateFlow(UserProfileUiState())
    val uiStateFlow: StateFlow<UserProfileUiState> = uiState

    val mutableSnackbarEvents = MutableLiveData<Any>()
    val snackbarEvents: LiveData<Any> = mutableSnackbarEvents

    val snackbarHost = SnackbarHost()

    var reportUserJob: Job? = null
    var ignoreUserJob: Job? = null
    var unignoreUserJob: Job? = null
    var followUserJob: Job? = null

    init {
        viewModelScope.launch {
            // The id is read for each update, so after loadUser with a new id only that user's
            // updates are taken.
            tierRepository.updates.collect { user ->
                if (user.userId == userId) uiState.update { it.copy(viewState = LoadedUserMenuState(user)) }
            }
        }
    }

    /**
     * The ids are saved before the fetch starts, so the updates collector already accepts the new
     * user.
     */
    fun loadUser(userId: Long, askForHistoryItem: Boolean, refresh: Boolean) {
        savedStateHandle["state:default_user_id"] = userId
        savedStateHandle["state:default_ask_for_history_item"] = askForHistoryItem
        viewModelScope.launch {
            // A success writes nothing here, because the profile reaches the state through the
            // updates collector. Only a failure sets UserErrorState.
            if (tierRepository.getUser(userId, askForHistoryItem) is Result.Failure) {
                uiState.update { it.copy(viewState = UserErrorState) }
            }
        }
    }

    /** The follow button: follows the user, or unfollows them when followed. */
    fun onFollowClicked() {
        // Taps before the user is loaded are ignored.
        val user = (uiStateFlow.value.viewState as? LoadedUserMenuState)?.user ?: return
        // A second tap while a follow or unfollow is still running is dropped.
        if (followUserJob?.isActive == true) return
        followUserJob = viewModelScope.launch(Dispatchers.Default) {
            // The choice uses the followed flag as it was at the tap.
            if (user.followed) UnfollowUserJob(this@UserProfileViewModel)() else FollowUserResultCollector(this@UserProfileViewModel)()
        }
    }

    suspend fun reportUser() = FetchUserAndReportJob(this)()

    suspend fun unblockUser() = UnignoreUserJob(this)()

    /** Shows why an action on the user failed. */
    inner class SnackbarHost {
        fun showError(screenState: UserProfileUiState, result: Failure, action: UserAction) {
            val popover = DefaultIconPopover(title = ResourceIdText(R.string.user_profile_action_failed), message = result.toMessage())
            // The popover replaces any snackbar already in the state.
            uiState.update { it.copy(snackbar = PopoverMessage(popover)) }
        }
    }
}
