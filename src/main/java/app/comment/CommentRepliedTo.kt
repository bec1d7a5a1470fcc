/*
 * Holds the id, user id and username of a replied-to comment.
 */
package app.comment

data class CommentRepliedTo(
    val commentId: Long,
    val userId: Long,
    val username: String
)
