/*
 * Dispatches a VIEW_KEYWORD_ALERT_WIDGET analytics event, with params from r on the criteria and
 * the screen name as keyword. Unlike the two click-tracking jobs, it marks the event NO_DUPLICATE.
 */
package app.threadlist

import analytics.AnalyticsDuplicatePolicy
import analytics.AnalyticsEvent
import analytics.AnalyticsEventType

internal suspend fun ThreadListViewModel2.trackViewDraraLixWidgetJob() {
    val tracker = analyticsDispatcher
    val action = AnalyticsEventType.VIEW_KEYWORD_ALERT_WIDGET
    val event = screenName
    val attribution = deprecatedAnalyticsHelper.r(criteria)
    tracker.dispatch(
        AnalyticsEvent(
            eventType = action,
            params = attribution,
            keyword = event,
            duplicate = AnalyticsDuplicatePolicy.NO_DUPLICATE
        )
    )
}
