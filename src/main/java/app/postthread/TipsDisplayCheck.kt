/*
 * Builds a ShouldDisplayTips value from the user's VIP status, optionally loads an existing thread
 * into the form, then publishes the tips value and saves it to the handle. If the profile fetch
 * fails or the user is not authenticated, VIP counts as false. When threadId is set, a successful
 * fetch emits a Loaded form event. A failed fetch replaces the form state with an error view that
 * keeps the current header, tips, fields, footer, dialog and snackbar. When threadId is null, the
 * form state is restored from the SavedStateHandle instead.
 */
package app.postthread

import app.resultext.getOrDefault
import app.postthread.mapper.restoreFrom
import app.postthread.mapper.toErrorText
import app.postthread.state.ErrorFormState
import app.userprofile.ProfileGateway
import app.result.Result.Failure
import app.result.Result.Success
import app.ui.component.ButtonState
import widgets.ButtonStyle
import app.ui.component.EmptyViewState
import app.ui.text.StringResource
import com.pelnono.presentation.submissionform.action.FormAction
import com.pelnono.presentation.submissionform.model.ShouldDisplayTips
import kotlinx.coroutines.CoroutineScope

internal class TipsDisplayCheck(private val viewModel: SubmissionFormViewModel) {

    /**
     * The value is assigned at the start of every invoke, so the reads later in the same call
     * always find it initialised.
     */
    private lateinit var shouldDisplayTips: ShouldDisplayTips

    suspend operator fun invoke(scope: CoroutineScope) {
        shouldDisplayTips = ShouldDisplayTips(
            (viewModel.userProfileUseCase.repository.getUserProfile(true, null)
                .getOrDefault(ProfileGateway.Unauthenticated) as? ProfileGateway.Authenticated)
                ?.isVip
                ?: false,
            true,
            false
        )
        viewModel.threadId?.let { threadId ->
            when (val result = viewModel.threadSource.fetch(threadId.value)) {
                is Success -> viewModel.formEvents.emit(FormAction.Loaded(result.value))
                is Failure -> {
                    val value = viewModel.formState.value
                    viewModel.formState.emit(
                        ErrorFormState(
                            EmptyViewState(
                                null,
                                result.value.toErrorText(),
                                ButtonState(
                                    ButtonStyle.FILLED_BRAND_COLORED,
                                    StringResource(2131886517),
                                    onClick = viewModel::onEmptyViewClick
                                )
                            ),
                            value.header,
                            value.tips,
                            value.fields,
                            value.footer,
                            value.dialog,
                            value.snackbar
                        )
                    )
                }
            }
        }

        viewModel.shouldDisplayTipsState.emit(shouldDisplayTips)
        // The same value is also stored under state:should_display_tips in the saved state handle.
        viewModel.savedStateHandle["state:should_display_tips"] = shouldDisplayTips

        if (viewModel.threadId == null) {
            viewModel.formState.emit(viewModel.formState.value.restoreFrom(viewModel.savedStateHandle))
        }
    }

}
