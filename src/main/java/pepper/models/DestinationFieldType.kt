package pepper.models

/**
 * The kind of setting a destination points at; the server sends its [value].
 */
enum class DestinationFieldType(val value: String) {
    GENERAL("general"),
    NOTIFICATION("notification"),
    ACCOUNT("account"),
    PUSH_NOTIFICATION("push_notification"),
    ACCOUNT_CREDENTIALS("account_credentials"),
    UNKNOWN("unknown");

    companion object {
        /** The kind sent as [value]; UNKNOWN for a value no kind has. */
        @JvmStatic
        fun fromValue(value: String?): DestinationFieldType = entries.firstOrNull { it.value == value } ?: UNKNOWN
    }
}
