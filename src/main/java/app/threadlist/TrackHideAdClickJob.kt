/*
 * Dispatches a CLICK_HIDE_AD analytics event. Its params come from the helper's r on the current
 * criteria, and its keyword field holds the screen name.
 */
package app.threadlist

import analytics.AnalyticsEvent
import analytics.AnalyticsEventType

internal suspend fun ThreadListViewModel2.trackHideAdClickJob() {
    val tracker = analyticsDispatcher
    val action = AnalyticsEventType.CLICK_HIDE_AD
    val event = screenName
    val attribution = deprecatedAnalyticsHelper.r(criteria)
    tracker.dispatch(
        AnalyticsEvent(
            eventType = action,
            params = attribution,
            keyword = event
        )
    )
}
