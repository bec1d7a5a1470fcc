package pepper.models

/**
 * What a destination (a link from a notification, a banner or a message) opens; the server sends
 * its [value]. The destination's intents are picked by the order of the constants.
 */
enum class DestinationType(val value: String) {
    THREAD("thread"),
    THREAD_COMMENT("thread_comment"),
    COMMENT("comment"),
    INBOX("inbox"),
    INBOX_NOTIFICATIONS("inbox_notifications"),
    USER_ACTIVITIES("user_activities"),
    EMAIL("email"),
    EVENT("event"),
    EXPLORATION("exploration"),
    URL("url"),
    KEYWORD_ALERTS("keyword_alerts"),
    NONE("none"),
    LOYALTY_PROGRAM("loyalty_program"),
    SETTINGS_FIELD("settings_field"),
    SETTINGS("settings"),
    THREAD_UPDATE("thread_update"),
    THREAD_LAST_COMMENT("thread_last_comment"),
    THREAD_LIST("thread_list"),
    SEARCH("search"),
    SUBMISSION_FORM("submission_form"),
    ACCOUNT_ACTIVATION("account_activation"),
    CONVERSATION("conversation"),
    PROFILE("profile"),
    LOGIN("login"),
    RESET_PASSWORD("reset_password"),
    USER_PROFILE("user_profile"),
    SIGNUP("signup"),
    SAVED_THREADS("saved_threads"),
    WEB_VIEW("web_view"),
    UNKNOWN("unknown");

    companion object {
        /** The type sent as [value]; UNKNOWN for a value no type has. */
        @JvmStatic
        fun fromValue(value: String?): DestinationType = entries.firstOrNull { it.value == value } ?: UNKNOWN
    }
}
