package events

import com.pelnono.presentation.thread.ThreadType
import com.pelnono.presentation.threaddetail.ReplyTo

/** Reply to [replyTo] in the screen's input; [canReply] when the comment takes replies. */
data class OpenReplyEvent(val replyTo: ReplyTo, val canReply: Boolean)

/** Open the replies of the comment [commentId] on their own screen, replying to [replyTo]. */
data class OpenRepliesEvent(
    val threadId: Long,
    val commentId: Long,
    val threadType: ThreadType,
    val replyTo: ReplyTo,
    val trackingInformation: String?,
    val welrezoRecommendationId: String?,
    val canReply: Boolean,
    val showThreadPreview: Boolean,
)
