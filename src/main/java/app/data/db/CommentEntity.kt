package app.data.db

import content.CommentContent

/** A row of `messages`. */
data class CommentEntity(
    val id: Long,
    val threadId: Long,
    val userId: Long,
    val isDeleted: Boolean,
    val deletedReason: String?,
    val flag: Int,
    val isEdited: Boolean,
    val isPinned: Boolean,
    val likeCount: Long,
    val replyCount: Long,
    val isReported: Boolean,
    val timestamp: Long,
    val position: Long,
    val content: CommentContent,
)
