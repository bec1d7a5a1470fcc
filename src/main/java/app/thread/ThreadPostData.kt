package app.thread

/** A new additional info of thread [threadId]: its HTML and the gallery ids of its images. */
data class MessageCreateData(val threadId: Long, val formId: String?, val richText: String, val images: List<String>)

/** The edit of additional info [contentId] of thread [threadId]. */
data class MessageUpdateData(val formId: String?, val threadId: Long, val contentId: Long, val richText: String, val images: List<String>)

/** The edit of update [contentId] of thread [threadId], with where the update stands. */
data class PriorityMessageUpdateData(
    val formId: String?,
    val threadId: Long,
    val contentId: Long,
    val richText: String,
    val priorityUpdate: Boolean,
    val moveAboveContent: Boolean,
    val images: List<String>,
)
