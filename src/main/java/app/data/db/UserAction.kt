package app.data.db

/** A row of `user_actions`. */
data class UserAction(
    val id: Long,
    val threadId: Long,
    val typeId: TypeId,
    val userId: Long,
    val destinationHash: String?,
    val forceGenericDisplay: Boolean,
    val imageUri: String?,
    val text: String,
    val updated: Long,
    val threadTrackingPixelUrl: String?,
)
