package app.data.db

/** A row of `comment_lists`. */
data class CommentListEntity(
    val commentId: Long,
    val threadId: Long,
    val listIdHash: String,
    val sortValue: String,
)
