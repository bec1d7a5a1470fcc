/*
 * Dispatches an analytics event whose first argument is the given host string. It carries the view
 * model's screen name and properties that a_2.r produces from the ad manager and the current
 * criteria. Unlike the click report, nothing can stop it being sent.
 */
package app.threadlist

import analytics.AnalyticsEvent
import com.pelnono.presentation.model.Criteria
import kotlinx.coroutines.CoroutineScope

class ReportScreenCoroutine(private val viewModel: ThreadListViewModel2, private val host: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val listener = viewModel.analyticsDispatcher
        val screenName = viewModel.analyticsScreenName
        val criteria: Criteria = viewModel.criteria
        val contextAwareProps = com.facebook.a_2.r(viewModel.adManager, criteria)

        listener.dispatch(
            AnalyticsEvent(
                host,
                properties = contextAwareProps,
                screenName = screenName
            )
        )
    }
}
