package app.activity

/** The activity to mark as read, and its type when known. */
data class MarkUserActivityAsReadParams(
    val activityId: Long,
    val activityTypeId: Long?,
)
