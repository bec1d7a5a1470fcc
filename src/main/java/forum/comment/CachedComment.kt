package forum.comment

import comments.Comment

/** A comment the server took, as it answered it. */
data class CachedComment(val comment: Comment)

/** A reply the server took, as it answered it. */
data class CachedCommentReply(val comment: Comment)

/** Which comment to delete. */
data class DeleteCommentParams(val threadId: Long, val commentId: Long)
