/*
 * Dispatches a CLICK_OPEN_KEYWORD_ALERT_LIST analytics event. Its params come from the helper's r
 * on the current criteria, and the screen name goes in the keyword field.
 */
package app.threadlist

import analytics.AnalyticsEvent
import analytics.AnalyticsEventType

internal suspend fun ThreadListViewModel2.trackOpenDraraLixListJob() {
    val tracker = analyticsDispatcher
    val action = AnalyticsEventType.CLICK_OPEN_KEYWORD_ALERT_LIST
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
