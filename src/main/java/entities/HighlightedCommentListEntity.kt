package entities

/** A row of `highlighted_comment_list`. */
data class HighlightedCommentListEntity(
    val listIdHash: String,
    val commentId: Long,
    val threadId: Long,
)
