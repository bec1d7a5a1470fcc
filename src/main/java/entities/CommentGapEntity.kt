package entities

/** A row of `comment_gaps`. */
data class CommentGapEntity(
    val listIdHash: String,
    val commentId: Long,
    val parentCommentId: Long?,
    val sortValue: String,
    val threadId: Long,
)
