package app.data.db

import content.CommentContent

/** A row of `messages`. */
data class CommentEntity(
    val id: Long,
    val bufferId: Long,
    val conversationId: Long,
    val canReply: Boolean,
    val conversationName: String?,
    val flag: Int,
    val infraction: Boolean,
    val read: Boolean,
    val recipient: Long,
    val sender: Long,
    val senderConnectedUser: Boolean,
    val sent: Long,
    val syncDate: Long,
    val content: CommentContent,
)
