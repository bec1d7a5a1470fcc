package app.data.db

import content.CommentContent
import reaction.ReactionType

/** A row of `comments`: a comment on a thread, or a reply to one ([parentCommentId]). */
data class Comment(
    val id: Long,
    val threadId: Long,
    val parentCommentId: Long?,
    val userId: Long,
    val canLike: Boolean,
    val editable: Boolean,
    val flags: Int,
    val likes: Int,
    val permalink: String?,
    val posted: Long,
    val status: String,
    val updated: Long,
    val userReaction: ReactionType?,
    val childrenCount: Int?,
    val highlightedChildId: Long?,
    val repliedToCommentId: Long?,
    val repliedToUserId: Long?,
    val repliedToUsername: String?,
    val canReply: Boolean,
    val isFromThreadPoster: Boolean,
    val isNew: Boolean,
    val hasNewChildren: Boolean,
    val canBeReported: Boolean,
    val reported: Boolean,
    val content: CommentContent,
)
