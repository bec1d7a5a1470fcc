/*
 * Runs the view model's repository with true. If that fails, the error is passed to
 * runOnIoDispatcher tagged HIDE_PERSONALISATION_BANNER. Then the PERSONALISATION_BANNER_HIDE
 * analytics event is dispatched.
 */
package app.threadlist

import analytics.AnalyticsEvent
import analytics.AnalyticsEventType
import app.result.Result.Failure
import kotlinx.coroutines.CoroutineScope

class HidePersonalisationBannerCoroutine(private val viewModel: ThreadListViewModel2) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val result = viewModel.lorreZaRepository.run(true)
        if (result is Failure) {
            val error = result.error
            viewModel.runOnIoDispatcher(error, ScreenPostedTrigger.HIDE_PERSONALISATION_BANNER)
        }

        // This event is dispatched whether or not the repository call failed.
        viewModel.analyticsDispatcher.dispatch(
            AnalyticsEvent(
                AnalyticsEventType.PERSONALISATION_BANNER_HIDE,
                viewModel.analyticsScreenName
            )
        )
    }
}
