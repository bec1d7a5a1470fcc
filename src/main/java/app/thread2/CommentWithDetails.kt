package app.thread2

import app.data.db.CommentListEntity

/** A comment list's row with the comment it places and that comment's details. */
data class CommentWithDetails(
    val commentList: CommentListEntity,
    val details: CommentDetails,
)
