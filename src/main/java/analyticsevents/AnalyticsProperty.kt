package analyticsevents

/**
 * The properties an analytics event carries.
 */
enum class AnalyticsProperty {
    THREAD_ID,
    THREAD_TYPE_ID,
}
