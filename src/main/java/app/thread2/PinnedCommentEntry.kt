package app.thread2

import entities.PinnedCommentListEntity

/** A pinned comment list's row ([key]) with the comment it pins and that comment's details. */
data class PinnedCommentEntry(val key: PinnedCommentListEntity, val value_: CommentDetails)
