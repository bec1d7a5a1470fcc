package app.data.db

import content.CommentContent

/** A row of `additional_info`: a note added to a thread by a user. */
data class AdditionalInfo(
    val id: Long,
    val threadId: Long,
    val userId: Long,
    val canEdit: Boolean,
    val canLike: Boolean,
    val created: Long,
    val liked: Boolean,
    val likes: Int,
    val status: String,
    val updated: Long,
    val content: CommentContent,
)
