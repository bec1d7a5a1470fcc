/*
 * Loads the loyalty program in two server calls, tiers and then rewards, and turns them into one
 * display model that uiState exposes to the screen. The screen calls setLoading to start or retry,
 * and each call cancels the previous load. A tier call that fails with UserNotAuthenticatedError
 * also posts SignIn on the events LiveData, which stays there until consumeEvent clears it.
 */
package app.loyalty

import analytics.AnalyticsDispatcher
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.LoyaltyApi
import app.data.db.TierLevelInfoEntity
import app.enummap.TierLevel
import app.network.ApiCallExecutor
import app.remote.readFailure
import app.result.Result
import app.result.UserNotAuthenticatedError
import com.squareup.moshi.Moshi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The loyalty program screen's view model: the tiers with their rewards and the signed-in user's
 * status, read from the server by [setLoading]; [state] carries the events the screen acts on
 * (sign in first when the server knows no user).
 */
class FollowableUserViewModel(
    private val api: LoyaltyApi,
    private val moshi: Moshi,
    val analyticsTracker: AnalyticsDispatcher,
) : ViewModel() {
    /**
     * Starts as Loading, so the screen shows the spinner until the first load ends.
     */
    val mutableUiState = MutableStateFlow<LoyaltyProgramViewState>(LoyaltyProgramViewState.Loading)
    val uiState: StateFlow<LoyaltyProgramViewState> = mutableUiState
    /**
     * Null means no event is pending. consumeEvent resets it so that an observer that subscribes
     * again does not act on SignIn twice.
     */
    private val events = MutableLiveData<LoyaltyProgramEvent?>()
    val state: LiveData<LoyaltyProgramEvent?> = events
    private var loadJob: Job? = null

    /** Loads the program again; unless [keepContent], the loading state replaces what is shown. */
    fun setLoading(keepContent: Boolean) {
        // Cancelling first keeps a slower earlier load from writing its result over this one.
        loadJob?.cancel()
        // With keepContent the loaded program stays visible during a reload. From Loading or
        // Failed the spinner is shown either way.
        if (!keepContent || mutableUiState.value !is LoyaltyProgramViewState.Loaded) {
            mutableUiState.value = LoyaltyProgramViewState.Loading
        }
        loadJob = viewModelScope.launch {
            val tiers = ApiCallExecutor.execute(this@FollowableUserViewModel, TAG, api.getTiers(), { it != null }, { it.body() }, { it!! }, { readFailure(it, moshi) })
            // Rewards are fetched only once tiers succeeded. The null left here is handled by the
            // first branch below.
            val rewards = if (tiers is Result.Success) {
                ApiCallExecutor.execute(this@FollowableUserViewModel, TAG, api.getRewards(), { it != null }, { it.body()?.data }, { it!! }, { readFailure(it, moshi) })
            } else {
                null
            }
            mutableUiState.value = when {
                tiers is Result.Failure -> LoyaltyProgramViewState.Failed(tiers.error)
                rewards is Result.Failure -> LoyaltyProgramViewState.Failed(rewards.error)
                else -> {
                    // Reaching this branch means tiers succeeded and rewards did not fail.
                    val answer = (tiers as Result.Success).value
                    val status = answer.additionalData
                    val rewardList = (rewards as Result.Success).value
                    val infos = answer.data.sortedBy { it.position }.map {
                        TierLevelInfoEntity(TierLevel.fromLevel(it.tierLevel), it.position, it.name, it.shortName, it.threshold)
                    }
                    // Without the user's status, the level is looked up from 0 and points become
                    // 0.
                    val reached = TierLevel.fromLevel(status?.tierLevel ?: 0)
                    // Example: tiers at levels 1, 2 and 3 with a status at level 2 give
                    // currentTier level 2 and nextTier level 3, the first tier in position order
                    // with a higher level. Tiers 1 and 2 are marked reached. A level that no tier
                    // has gives a null currentTier.
                    LoyaltyProgramViewState.Loaded(
                        LoyaltyProgramDisplayModel(
                            currentTier = infos.firstOrNull { it.tierLevel == reached },
                            points = status?.points ?: 0,
                            nextTier = infos.firstOrNull { it.tierLevel.level > reached.level },
                            tiers = infos.map { info ->
                                LoyaltyTierDisplayModel(
                                    info,
                                    info.tierLevel.level <= reached.level,
                                    rewardList.filter { it.tierLevel == info.tierLevel.level }.sortedBy { it.position }
                                        .map { LoyaltyRewardDisplayModel(it.iconUrl, it.text, it.isNew) },
                                )
                            },
                        ),
                    )
                }
            }
            // Only a tier failure asks for sign-in, and only after the Failed state is set.
            if (tiers is Result.Failure && tiers.error is UserNotAuthenticatedError) events.value = LoyaltyProgramEvent.SignIn
        }
    }

    /** The screen has acted on the last event. */
    fun consumeEvent() {
        events.value = null
    }

    private companion object {
        const val TAG = "FollowableUserViewModel"
    }
}
