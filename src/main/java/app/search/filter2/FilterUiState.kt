/*
 * Lets every filter view state build an Error state from a Failure, as ViewState requires. Both
 * builders use the something-went-wrong title, take the subtitle from the failure's message and
 * add a filled brand-coloured button. They differ in support text, in the button label and in
 * which callback the button runs.
 */
package app.search.filter2

import app.display.components.ButtonConfigModel
import widgets.ButtonStyle
import app.display.components.ErrorContent
import app.ui.model.ErrorContentModel
import app.display.model.ResourceIdText
import app.error.toErrorMessage
import app.result.Failure
import app.result.NetworkError
import app.screenstate.ViewState

interface FilterUiState : ViewState<FilterUiState> {
  /**
   * The button is labelled try again and runs onRetry.
   */
  override fun errorState(error: Failure, onRetry: () -> Unit) = Error(
    ErrorContent(
      title = ResourceIdText(R.string.something_went_wrong),
      errorContent = ErrorContentModel(
        subtitle = error.toErrorMessage(),
        actionButton = ButtonConfigModel(
          style = ButtonStyle.FILLED_BRAND_COLORED,
          text = ResourceIdText(R.string.action_try_again),
          onClick = onRetry
        )
      )
    )
  )

  /**
   * Adds support text chosen by failure type, and its go-back button runs onSecondary.
   */
  override fun initialErrorState(error: Failure, onRetry: () -> Unit, onSecondary: () -> Unit) = Error(
    ErrorContent(
      title = ResourceIdText(R.string.something_went_wrong),
      errorContent = ErrorContentModel(
        supportText = ResourceIdText(
          if (error is NetworkError) {
            // NetworkError picks the connection message, and every other Failure gets the generic
            // try-again text.
            R.string.search_message_network_connection_error_filter
          } else {
            R.string.search_message_try_again_filter
          }
        ),
        subtitle = error.toErrorMessage(),
        actionButton = ButtonConfigModel(
          style = ButtonStyle.FILLED_BRAND_COLORED,
          text = ResourceIdText(R.string.go_back),
          onClick = onSecondary
        )
      )
    )
  )
}
