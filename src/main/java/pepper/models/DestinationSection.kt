package pepper.models

/**
 * The section of the app or of its settings a destination opens; the server sends its [value].
 * The screens pick their section by the order of the constants.
 */
enum class DestinationSection(val value: String) {
    HOME("home"),
    DISCUSSIONS("discussions"),
    FEEDBACK("feedback"),
    DEALS("deals"),
    ABOUT("about"),
    GENERAL("general"),
    NOTIFICATIONS("notifications"),
    PUSH_NOTIFICATIONS("push_notifications"),
    NOTIFICATION_KINDS("notification_kinds"),
    APPLICATION_DATA("application_data"),
    LEGAL_DOCUMENTS("legal_documents"),
    THREAD_LIST_SETTINGS("thread_list_settings"),
    FOLLOWED_USERS("followed_users"),
    MUTED_USERS("muted_users"),
    ACCOUNT_CREDENTIALS("account_credentials"),
    MANAGE_ALERTS("manage_alerts"),
    UNKNOWN("unknown");

    companion object {
        /** The section sent as [value]; UNKNOWN for a value no section has. */
        @JvmStatic
        fun fromValue(value: String?): DestinationSection = entries.firstOrNull { it.value == value } ?: UNKNOWN
    }
}
