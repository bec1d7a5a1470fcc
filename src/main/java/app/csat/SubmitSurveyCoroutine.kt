/*
 * Submits the survey in three steps. SessionRequest runs first on the main dispatcher. Next, the
 * request is built from the stored csatParams and the current form state and sent through
 * apiService. Success goes to OnSubmitSuccessCoroutine on the default dispatcher, and failure goes
 * to SubmitFailureCoroutine on main.
 */
package app.csat

import app.error.ArgumentOnAccountScope
import app.flow.SendCsatSurveyParams
import app.result.Result.Failure
import app.result.Result.Success
import kotlinx.coroutines.withContext

internal class SubmitSurveyCoroutine(private val viewModel: CsatViewModel) {
    suspend operator fun invoke() {
        withContext(viewModel.dispatcherProvider.main) {
            SessionRequest(viewModel).invoke()
        }
        // Message and rating are read after SessionRequest returns, so edits made after this point
        // are not sent.
        val params = SendCsatSurveyParams(
            viewModel.csatParams.threadId,
            viewModel.csatParams.survey,
            viewModel.state.value.userMessage,
            viewModel.state.value.userRating,
        )
        when (val state = viewModel.apiService.submitSurveyResponse(params)) {
            is Success -> {
                withContext(viewModel.dispatcherProvider.default) {
                    OnSubmitSuccessCoroutine(viewModel).invoke()
                }
            }

            is Failure -> {
                // If the failure's error is not an ArgumentOnAccountScope, this cast throws
                // ClassCastException.
                val error = state.error as ArgumentOnAccountScope
                withContext(viewModel.dispatcherProvider.main) {
                    SubmitFailureCoroutine(viewModel, error).invoke()
                }
            }
        }
    }
}
