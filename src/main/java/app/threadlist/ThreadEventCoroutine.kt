/*
 * Records a voucher ticket click event for a thread, built from the current criteria and the
 * request's thread id, type id and source. It then sends the request on as a ThreadEventCommand.
 */
package app.threadlist

import analytics.AnalyticsEvent
import analytics.AnalyticsEventType
import analytics.AnalyticsPriority
import threads.ThreadEventRequest

suspend fun threadEvent(viewModel: ThreadListViewModel2, request: ThreadEventRequest) {
    val analyticsDispatcher = viewModel.analyticsDispatcher
    val eventType = AnalyticsEventType.THREAD_VOUCHER_TICKET_CLICK
    val analyticsScreenName = viewModel.analyticsScreenName
    val eventParams = viewModel.adManager.getEventParams(viewModel.criteria, request.threadId, request.threadType.id, request.source)
    analyticsDispatcher.track(AnalyticsEvent(type = eventType, params = eventParams, screenName = analyticsScreenName, priority = AnalyticsPriority.NONE))
    // The command is posted after the analytics event is tracked.
    viewModel.mutableCommands.setValue(ThreadEventCommand(request))
}
