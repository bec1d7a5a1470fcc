package entities

/** A row of `pinned_comment_lists`. */
data class PinnedCommentListEntity(
    val listIdHash: String,
    val commentId: Long,
    val sortValue: String,
    val threadId: Long,
)
