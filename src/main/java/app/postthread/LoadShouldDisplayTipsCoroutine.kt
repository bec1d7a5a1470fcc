/*
 * Reads the profile and, when a thread id is set, the thread. It emits the loaded thread and its
 * images as form events, then works out the tips flags and publishes and saves them. A failed
 * thread load is reported from a separate coroutine, so the tips step still runs.
 */
package app.postthread

import actions.ThreadImagesAction
import actions.ThreadLoadedAction
import androidx.lifecycle.viewModelScope
import com.pelnono.presentation.submissionform.model.ShouldDisplayTips
import kotlinx.coroutines.launch
import app.result.OutcomeFailure
import app.result.OutcomeSuccess
import resultext.valueOr
import users.AnonymousUser
import pepper.models.AuthenticatedUser

class LoadShouldDisplayTipsCoroutine(private val viewModel: DrareRenPagerViewModel) {
    suspend fun execute() {
        // A failed profile fetch falls back to AnonymousUser, which makes canShowTips false.
        val profile = viewModel.profileGateway.profileSource.fetchProfile(true, null).valueOr(AnonymousUser)
        val canShowTips: Boolean = profile is AuthenticatedUser && profile.tipsEnabled
        val threadId = viewModel.threadId
        if (threadId != null) {
            when (val result = viewModel.threadStateSource.loadThread(threadId.value)) {
                is OutcomeSuccess -> {
                    val item = result.value
                    viewModel.formEvents.emit(ThreadLoadedAction(item))
                    val images = item.images
                    if (images != null) {
                        viewModel.formEvents.emit(ThreadImagesAction(images))
                    }
                }
                is OutcomeFailure -> {
                    // Launched rather than awaited, so the failure is emitted on the io dispatcher
                    // while this method goes on to the tips step.
                    viewModel.viewModelScope.launch(viewModel.coroutineDispatcherProvider.io) {
                        EmitSubmitResultCoroutine(viewModel, result.error).execute()
                    }
                }
            }
        }
        val hasSeenTips = viewModel.hasSeenTips()
        // The first flag is true only for an authenticated user with tips enabled who has not seen
        // them; the second is always true; the third is true whenever the tips are unseen.
        val shouldDisplayTips = ShouldDisplayTips(
                canShowTips && !hasSeenTips,
                true,
                !hasSeenTips
        )
        viewModel.shouldDisplayTipsState.emit(shouldDisplayTips)
        // Saved under the key that SubmissionFormViewModel restores shouldDisplayTipsState from.
        viewModel.savedStateHandle.set("state:should_display_tips", shouldDisplayTips)
    }
}
