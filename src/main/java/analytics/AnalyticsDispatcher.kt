package analytics

import timber.log.Timber

/** Sends the app's analytics events; here they go to the log, the analytics service not being part of the app. */
open class AnalyticsDispatcher {
    open fun dispatch(event: AnalyticsEvent) {
        Timber.tag("Analytics").d("%s", event)
    }
}
