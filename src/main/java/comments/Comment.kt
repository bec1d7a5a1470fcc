package comments

import com.pelnono.network.apirepresentation.CommentApiRepresentation

/**
 * A comment of a thread, or a reply to one ([parentId]).
 */
data class Comment(
    val id: Long,
    val threadId: Long,
    val parentId: Long?,
    val userId: Long,
    val username: String?,
    val avatarUrl: String?,
    val content: String,
    val posted: Long,
    val updated: Long?,
    val likes: Int,
    val reactionCounts: Map<String, Int>,
    val userReaction: String?,
    val canLike: Boolean,
    val canReply: Boolean,
    val editable: Boolean,
    val canReport: Boolean,
    val childrenCount: Int,
    val repliedToCommentId: Long?,
    val repliedToUsername: String?,
    val isFromThreadPoster: Boolean,
    val permalink: String?,
)

/** The comment [representation] describes. */
fun CommentApiRepresentation.toComment(): Comment = Comment(
    id = commentId,
    threadId = threadId,
    parentId = parentCommentId,
    userId = user?.userId ?: -1,
    username = user?.username,
    avatarUrl = user?.iconListUrl,
    content = content.orEmpty(),
    posted = posted,
    updated = updated,
    likes = likes,
    reactionCounts = reactionCounters.orEmpty(),
    userReaction = userReaction,
    canLike = canLike,
    canReply = canReply,
    editable = editable,
    canReport = canBeReported,
    childrenCount = childrenCount,
    repliedToCommentId = repliedToCommentId,
    repliedToUsername = repliedToUsername,
    isFromThreadPoster = isFromThreadPoster,
    permalink = permalink,
)
