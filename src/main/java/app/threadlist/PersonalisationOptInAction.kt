/*
 * Submits the current items as personalisation preferences and reacts to the result. On success it
 * builds a snackbar with a headline and an approve button, then sends it on the main dispatcher.
 * On failure it passes the error and the opt-in option to the view model's IO-dispatcher helper.
 */
package app.threadlist

import analytics.AnalyticsEvent
import analytics.AnalyticsEventType
import app.display.model.ButtonModel
import app.display.model.ResourceIdText
import app.display.model.ViewSnackbar
import app.effect2.ThreadSnackbarEvent
import app.result.Result
import kotlinx.coroutines.withContext

internal class PersonalisationOptInAction(private val viewModel: ThreadListViewModel2) {

    suspend operator fun invoke() {
        // toMutableList gives the submit call a new mutable list rather than the repository's own
        // collection.
        when (val result = viewModel.preferences.submitPreferences(viewModel.draraLixRepository.current().items.toMutableList())) {
            is Result.Success -> {
                val event = ThreadSnackbarEvent(
                    ViewSnackbar(
                        ResourceIdText(R.string.personalisation_opt_in_snackbar_headline),
                        0,
                        ButtonModel(
                            ResourceIdText(R.string.personalisation_opt_in_approve_preferences),
                            {}
                        )
                    )
                ).asEventSection()
                // The snackbar event is delivered on the main dispatcher
                withContext(viewModel.dispatchers.main) {
                    SendEventContinuation(viewModel, event)()
                }
            }
            is Result.Failure ->
                ThreadListViewModel2.runOnIoDispatcher(
                    viewModel,
                    result.error,
                    OptInOption.OPT_IN_PERSONALISATION
                )
        }
        // Runs after either branch, so the opt-in analytics event is logged whether submission
        // succeeded or failed.
        viewModel.analyticsDispatcher.dispatch(
            AnalyticsEvent(
                AnalyticsEventType.PERSONALISATION_BANNER_OPT_IN,
                viewModel.analyticsScreenName
            )
        )
    }
}
