package query

import pepper.models.SortOrder

/**
 * The comments of the thread [threadId] of type [type], in the order [sortBy], around the comment
 * [commentId].
 */
data class AroundErrorRequest(
    val type: CommentType,
    val sortBy: SortOrder,
    val threadId: Long,
    val commentId: Long,
)
