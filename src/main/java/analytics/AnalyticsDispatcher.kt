package analytics

/** Sends the app's analytics events. */
open class AnalyticsDispatcher
