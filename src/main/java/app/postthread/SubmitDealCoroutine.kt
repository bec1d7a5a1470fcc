/*
 * Posts the deal. Execute marks the form state as loading, then builds the thread form from the
 * current title, the selected group and the rich content, laid over the given user data. On
 * success it emits Posted. On failure it clears loading and shows a snackbar.
 */
package app.postthread

import actions.ShowSnackbarAction
import app.display.model.PlainString
import app.display.model.ResourceIdText
import app.display.model.TextModel
import app.result.Result
import app.result.ValidationError
import app.submission2.SubmissionFieldSpecs
import com.pelnono.apps.android.R
import com.pelnono.apps.android.api.content.RichContentHolder
import com.pelnono.apps.android.presentation.submissionform.DrareRenUserData
import com.pelnono.presentation.submissionform.action.FormAction

/**
 * Sends the valid form: its title, group and description with the rest of [drareRenData]. The form
 * is read-only while it is sent; a refused field is told as "<field label> : <message>".
 */
class SubmitDealCoroutine(
    private val richContent: RichContentHolder?,
    private val drareRenData: DrareRenUserData,
    private val viewModel: SubmissionFormViewModel,
) {
    suspend fun execute() {
        // The title and group sent are read from this snapshot, taken before loading is emitted.
        val state = viewModel.formState.value
        viewModel.formState.emit(state.withLoading(true))
        val form = drareRenData.copy(
            title = state.titleField.input.text,
            mainGroup = state.groupField.selection.value,
            description = richContent,
        ).toThreadForm()
        when (val result = viewModel.userRepository.postThread(form)) {
            is Result.Success -> viewModel.formEvents.emit(FormAction.Posted(result.value))
            is Result.Failure -> {
                // The state is read again instead of reusing the snapshot, so only the loading
                // flag changes. On success, loading stays on.
                viewModel.formState.emit(viewModel.formState.value.withLoading(false))
                viewModel.formEvents.emit(ShowSnackbarAction(errorText(result.error)))
            }
        }
    }

    private fun errorText(error: app.result.Failure): TextModel {
        // A failure that is not a ValidationError, or one with no refused field, gives the generic
        // form error.
        val field = (error as? ValidationError)?.validation?.firstOrNull() ?: return ResourceIdText(R.string.submission_form_error)
        val label = SubmissionFieldSpecs.fieldSpecs[field.parameterName]
        return if (label != null) label + PlainString(" : " + field.message) else PlainString(field.message)
    }
}

/**
 * The when covers all three kinds of PostDealState, and each copy keeps every field except
 * isLoading.
 */
internal fun formstate.PostDealState.withLoading(loading: Boolean): formstate.PostDealState = when (this) {
    is formstate.PostDealPagerState -> copy(isLoading = loading)
    is formstate.PostDealFormState -> copy(isLoading = loading)
    is formstate.PostDealPlaceholderState -> copy(isLoading = loading)
}
