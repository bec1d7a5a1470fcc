package pepper.models

/**
 * The setting a destination points at; the server sends its [value].
 */
enum class DestinationFieldName(val value: String) {
    NOTIFICATION_LED("notification_led"),
    NOTIFICATION_SOUND("notification_sound"),
    NOTIFICATION_VIBRATION("notification_vibration"),
    NOTIFICATION_RINGTONE("notification_ringtone"),
    NOTIFICATION_QUIET_HOURS("notification_quiet_hours"),
    USE_DARK_MODE("use_dark_mode"),
    UNKNOWN("unknown");

    companion object {
        /** The setting sent as [value]; UNKNOWN for a value no setting has. */
        @JvmStatic
        fun fromValue(value: String?): DestinationFieldName = entries.firstOrNull { it.value == value } ?: UNKNOWN
    }
}
