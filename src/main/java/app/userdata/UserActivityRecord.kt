package app.userdata

/** A row of `user_activity_counter`. */
data class UserActivityRecord(
    val name: Name,
    val counter: Long,
)
