/*
 * Gives every ViewState default error screens built from a Failure. Both methods wrap an
 * ErrorContentModel in a DateInputController and use a brand-colored filled button. errorState
 * shows only the mapped explanation, and its dismiss button runs onDismiss. retryErrorState adds a
 * title above the explanation.
 */
package rewardinfo

import components.ButtonConfig
import widgets.ButtonStyle
import app.ui.model.ErrorContentModel
import app.ui.UiHelpers
import app.result.Result.Failure
import app.result.NetworkError
import screenstate.ErrorContentFactory
import app.display.model.ResourceIdText

internal sealed interface ViewState : ErrorContentFactory {
    override fun errorState(error: Failure, onDismiss: () -> Unit): DateInputController {
        return DateInputController(
            errorModel = ErrorContentModel(
                explanation = UiHelpers.toErrorMessageRes(error),
                button = ButtonConfig(
                    style = ButtonStyle.FILLED_BRAND_COLORED,
                    text = ResourceIdText(R.string.generic_button_dismiss_error),
                    onClick = onDismiss
                )
            )
        )
    }

    /**
     * The button runs onTryAgain, so the caller decides how a retry reloads the screen.
     */
    override fun retryErrorState(
        error: Failure,
        onDismiss: () -> Unit,
        onTryAgain: () -> Unit,
    ): DateInputController {
        // A NetworkError gets the no-internet title, and any other Failure falls back to the
        // general error message.
        val title = if (error is NetworkError) R.string.generic_no_internet else R.string.generic_error_message_general
        return DateInputController(
            errorModel = ErrorContentModel(
                title = ResourceIdText(title),
                explanation = UiHelpers.toErrorMessageRes(error),
                button = ButtonConfig(
                    style = ButtonStyle.FILLED_BRAND_COLORED,
                    text = ResourceIdText(R.string.generic_button_try_again),
                    onClick = onTryAgain
                )
            )
        )
    }
}
