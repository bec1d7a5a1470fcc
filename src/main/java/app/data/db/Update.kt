package app.data.db

import content.CommentContent

/** A row of `updates`. */
data class Update(
    val id: Long,
    val threadId: Long,
    val canEdit: Boolean,
    val created: Long,
    val priorityUpdate: Boolean,
    val status: String,
    val topUpdate: Boolean,
    val updated: Long,
    val content: CommentContent,
)
