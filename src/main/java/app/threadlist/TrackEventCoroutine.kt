/*
 * Builds and dispatches an analytics event for a thread request. It takes the parameters that
 * adManager.r derives from the criteria, forum id and thread key, merges them over the request's
 * own tracking parameters, and sends them under the view model's screen name with NO_DUPLICATE.
 */
package app.threadlist

import analytics.AnalyticsEvent
import analytics.DuplicatePolicy
import request.ThreadRequest

internal suspend fun ThreadListViewModel2.trackEvent(
    request: ThreadRequest,
    event: String,
) {
    // When request.trackingParameters is null, the merge below is skipped and only these
    // parameters are sent.
    val threadParameters = adManager.r(
        criteria = criteria,
        forum = request.threadType.id,
        threadKey = request.threadKey,
    )
    // Extra parameters of the request come first, the thread's own ones override them.
    val parameters = request.trackingParameters?.plus(threadParameters) ?: threadParameters
    // The event name is taken unchanged from the caller.
    analyticsDispatcher.dispatch(
        AnalyticsEvent(
            name = event,
            parameter = parameters,
            screenName = analyticsScreenName,
            threadKey = request.threadKey,
            duplicatePolicy = DuplicatePolicy.NO_DUPLICATE,
        )
    )
}
