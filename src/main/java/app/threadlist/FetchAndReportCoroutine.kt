/*
 * Reports a banner click as an analytics event. The event carries the banner's click tracking URL,
 * the view model's screen name, and properties that a_2.r produces from the ad manager and the
 * current criteria.
 */
package app.threadlist

import app.listbanner.model.DataHolder
import analytics.AnalyticsEvent
import com.pelnono.presentation.model.Criteria
import kotlinx.coroutines.CoroutineScope

class FetchAndReportCoroutine(private val request: DataHolder, private val viewModel: ThreadListViewModel2) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A banner without a tracking URL dispatches nothing.
        val trackingUrl = request.bannerOnClickTrackingPixelUrl ?: return
        val listener = viewModel.analyticsDispatcher
        val screenName = viewModel.analyticsScreenName
        val criteria: Criteria = viewModel.criteria
        val contextAwareProps = com.facebook.a_2.r(viewModel.adManager, criteria)

        listener.dispatch(
            AnalyticsEvent(
                trackingUrl,
                properties = contextAwareProps,
                screenName = screenName
            )
        )
    }
}
