package entities

/** A row of `posted_comment_lists`. */
data class PostedCommentListEntity(
    val listIdHash: String,
    val commentId: Long,
    val postedDateInMilliseconds: Long,
    val threadId: Long,
)
