package tracking

/** The properties that the posting form sends with its analytics. */
enum class AnalyticsKey(val key: String) {
    THREAD_TYPE_ID("thread_type_id"),
    SUBMISSION_FORM_NAVIGATION_SOURCE("submission_form_navigation_source"),
    SUBMISSION_FORM_STATE("submission_form_state"),
}
