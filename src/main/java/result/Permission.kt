package result

/** A permission the app asks for at run time. */
enum class Permission {
    SCHEDULE_EXACT_ALARM,
}
