package configuration

/** Whether an activity type ([id]) is on, and through which channels it reaches the user. */
data class UserActivityConfiguration(
    val id: Long,
    val enabled: Boolean,
    val delivery: Delivery,
)

data class Delivery(
    val mobilePush: Boolean,
    val email: Boolean,
)
