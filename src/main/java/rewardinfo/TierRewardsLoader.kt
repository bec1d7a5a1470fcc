/*
 * Loads the rewards for one tier level. It resets the screen to a fresh toolbar with
 * ProfileRequest content and saves the level. It then combines the user flow with the tier's
 * reward flow and hands each pair to SuspendAdapter(this, 6).
 */
package rewardinfo

import app.adapter2.SuspendAdapter
import component.ToolbarModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import outcome.FailureResult
import app.submission2.SuccessResult
import app.result.DefaultGlobalError
import app.screenstate.ScreenState
import app.display.model.ResourceIdText
import app.enummap.TierLevel

internal suspend fun LoyaltyRewardInfoViewModel.loadTierRewards(tierLevel: Int) {
    state.value = ScreenState(
        toolbar = ToolbarModel(title = ResourceIdText(R.string.rewards_title), onCloseClick = { onBackClicked() }),
        content = ProfileRequest(),
    )
    savedStateHandle["state:tier_level"] = tierLevel

    val userDtoFlow = dataStore.observeUser.invoke(Unit)
    val tierRepository = dataStore.tierRepository.get()
    // An error thrown while building the reward flow becomes a single FailureResult instead of
    // failing the job, and cancellation is rethrown so tierJob.cancel still stops it.
    val tiersFlow = try {
        val tierDao = tierRepository.tierDao
        bj.Y_2.l(tierDao.observeRewards(TierLevel.fromLevel(tierLevel)))
            .map { SuccessResult(it) }
            .flowOn(Dispatchers.IO)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        flowOf(FailureResult(DefaultGlobalError(e)))
    }
    // combine emits only after both flows have a value, and collect suspends until the job is
    // cancelled.
    combine(userDtoFlow, tiersFlow) { dto, list -> dto to list }.collect(SuspendAdapter(this, 6))
}
