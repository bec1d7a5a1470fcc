package app.threadlist

import analytics.AnalyticsEvent
import com.facebook.r

internal class CriteriaFetcher(
    private val viewModel: ThreadListViewModel2,
    private val source: String
) {
    suspend operator fun invoke() {
        // Dispatcher and screen name are read before the criteria map is loaded
        val dispatcher = viewModel.analyticsDispatcher
        val screenName = viewModel.analyticsScreenName
        // The ad manager derives the event map from the current criteria, and the map is sent with
        // the source.
        val map = viewModel.adManager.r(viewModel.criteria)
        dispatcher.dispatch(
            AnalyticsEvent(source = source, map = map, screenName = screenName)
        )
    }
}
