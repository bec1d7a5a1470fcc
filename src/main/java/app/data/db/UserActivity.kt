package app.data.db

/** A row of `user_activities`. */
data class UserActivity(
    val id: Long,
    val badgeId: Long,
    val threadId: Long,
    val typeId: Long,
    val created: Long,
    val destinationHash: String?,
    val displayType: String,
    val icon: String,
    val line1: String?,
    val line2: String?,
    val line3: String?,
    val read: Boolean,
    val threadTrackingPixelUrl: String?,
    val syncDate: Long,
)
