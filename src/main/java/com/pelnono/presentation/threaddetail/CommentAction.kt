package com.pelnono.presentation.threaddetail

import comments.Comment

/** What the user does to a comment of the comment detail. */
sealed class CommentAction {
    abstract val comment: Comment

    /** Reacts with [reaction] ("like", "helpful", "funny"). */
    data class React(override val comment: Comment, val reaction: String) : CommentAction()

    /** Takes one's reaction back. */
    data class TakeBackReaction(override val comment: Comment) : CommentAction()

    /** Shows who reacted. */
    data class ShowLikers(override val comment: Comment) : CommentAction()

    /** Deletes one's own comment. */
    data class Delete(override val comment: Comment) : CommentAction()

    /** Reports the comment to the moderators, as [type]. */
    data class Report(override val comment: Comment, val type: String) : CommentAction()
}
