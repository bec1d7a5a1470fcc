package app.data.db

/** A row of `thread_image_lists`. */
data class GroupRecord(
    val id: String,
    val threadId: Long,
    val imageUrl: String,
    val sortValue: Long,
    val name: String,
    val slotId: String,
    val path: String?,
    val version: Long,
    val height: Int,
    val width: Int,
)
