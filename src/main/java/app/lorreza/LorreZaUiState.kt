/*
 * Defines the sheet's UI states and how a failure becomes an ErrorState under the vote title.
 * There are two variants: a plain error whose button retries, and a retry error whose button calls
 * onDismiss.
 */
package app.lorreza

import com.pelnono.presentation.R
import app.display.model.ResourceIdText
import components.ButtonConfig
import widgets.ButtonStyle
import app.ui.model.ErrorContentModel
import errorscreen.ErrorScreenModel
import mappers.toErrorMessageRes
import app.result.Failure
import app.result.NetworkError
import app.screenstate.ViewState

internal sealed interface LorreZaUiState : ViewState {
    /**
     * The message comes from the failure, and the filled brand button labelled Try Again calls
     * onRetry.
     */
    override fun toErrorState(error: Failure, onRetry: () -> Unit): LorreZaUiState {
        return ErrorState(
            content = ErrorScreenModel(
                title = ResourceIdText(R.string.vote_title),
                content = ErrorContentModel(
                    message = error.toErrorMessageRes(),
                    buttonConfig = ButtonConfig(
                        style = ButtonStyle.FILLED_BRAND_COLORED,
                        label = ResourceIdText(R.string.action_title_Try_Again),
                        onClick = onRetry
                    )
                )
            )
        )
    }

    override fun toRetryErrorState(error: Failure, onRetry: () -> Unit, onDismiss: () -> Unit): LorreZaUiState {
        return ErrorState(
            content = ErrorScreenModel(
                title = ResourceIdText(R.string.vote_title),
                content = ErrorContentModel(
                    title = when (error) {
                        is NetworkError -> ResourceIdText(R.string.retry_title_Unable_To_Connect)
                        else -> ResourceIdText(R.string.retry_title_Something_Went_Wrong)
                    },
                    message = error.toErrorMessageRes(),
                    buttonConfig = ButtonConfig(
                        style = ButtonStyle.FILLED_BRAND_COLORED,
                        label = ResourceIdText(2131886524),
                        onClick = onDismiss
                    )
                )
            )
        )
    }
}
