package app.data.db

/** A row of `comment_lists`. */
data class CommentListEntity(
    val listIdHash: String,
    val commentId: Long,
    val sortValue: String,
    val threadId: Long,
)
