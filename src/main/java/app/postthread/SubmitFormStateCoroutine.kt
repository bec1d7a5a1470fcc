/*
 * Checks the form before sending. The title must pass not-empty, minimum-length and maximum-length
 * checks, a group is needed unless the thread is feedback, and the description needs non-blank
 * text. For form and pager states the results are copied into the state. A valid state starts
 * SubmitDealCoroutine; otherwise a snackbar may be emitted and the state carrying the errors is
 * published.
 */
package app.postthread

import actions.ShowSnackbarAction
import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import com.pelnono.apps.android.api.content.RichContentHolder
import com.pelnono.apps.android.presentation.submissionform.DrareRenUserData
import com.pelnono.presentation.thread.ThreadType
import app.display.model.ResourceIdText
import formstate.PostDealFormState
import formstate.PostDealPagerState
import formstate.PostDealPlaceholderState
import kotlinx.coroutines.launch
import app.submission2.validateMaxLength
import app.submission2.validateMinLength
import app.submission2.validateNotEmpty

class SubmitFormStateCoroutine(private val richContent: RichContentHolder?, private val drareRenData: DrareRenUserData,
    private val viewModel: SubmissionFormViewModel) {
    suspend fun execute() {
        // A null holder and whitespace-only text both count as empty, because the text is trimmed
        // before the check.
        val descriptionEmpty = if (richContent != null) TextUtils.isEmpty(richContent.text.toString().trim()) else true
        var state = viewModel.formState.value
        val title = state.titleField.input.text
        // The checks stop at the first failure, so an empty title never reaches the length checks
        // and titleError holds a single message.
        var titleError = validateNotEmpty(title)
        if (titleError == null) {
            titleError = title?.let { validateMinLength(it) }
            if (titleError == null) {
                // Titles are limited to 140 characters
                titleError = title?.let { validateMaxLength(140, it) }
            }
        }
        // Feedback threads need no group
        val hasGroup = state.groupField.selection.value != null || state.threadType == ThreadType.FEEDBACK
        // A placeholder state passes through unchanged, so its own isValid decides the branch
        // below.
        state = when (state) {
            is PostDealPlaceholderState -> state
            is PostDealFormState -> {
                // Validity needs all three checks to pass, but errorMessage is set only for an
                // empty description.
                val isValid = titleError == null && hasGroup && !descriptionEmpty
                state.copy(
                    groupField = state.groupField.copy(error = if (hasGroup) null else ResourceIdText(2131887082)),
                    titleField = state.titleField.copy(error = titleError),
                    isValid = isValid,
                    errorMessage = if (descriptionEmpty) ResourceIdText(2131887281) else null
                )
            }
            is PostDealPagerState -> {
                val isValid = titleError == null && hasGroup && !descriptionEmpty
                state.copy(
                    groupField = state.groupField.copy(error = if (hasGroup) null else ResourceIdText(2131887082)),
                    titleField = state.titleField.copy(error = titleError),
                    isValid = isValid,
                    errorMessage = if (descriptionEmpty) ResourceIdText(2131887281) else null
                )
            }
        }
        // A valid form sends on the io dispatcher and returns without emitting the checked state.
        if (state.isValid) {
            viewModel.viewModelScope.launch(viewModel.coroutineDispatcherProvider.io) {
                SubmitDealCoroutine(richContent, drareRenData, viewModel).execute()
            }
            return
        }
        val errorMessage = state.errorMessage
        // For form and pager states this fires only on an empty description; title and group
        // problems show only through the emitted state.
        if (errorMessage != null) {
            viewModel.formEvents.emit(ShowSnackbarAction(ResourceIdText((errorMessage as ResourceIdText).resourceId)))
        }
        viewModel.formState.emit(state)
    }
}
