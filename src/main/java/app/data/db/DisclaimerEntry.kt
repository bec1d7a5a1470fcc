package app.data.db

import content.CommentContent

/** A row of `disclaimers`. */
data class DisclaimerEntry(
    val id: Int,
    val threadId: Long,
    val iconUrl: String,
    val position: Position?,
    val isCollapsedByDefault: Boolean,
    val sortValue: String,
    val title: CommentContent,
    val description: CommentContent,
)
