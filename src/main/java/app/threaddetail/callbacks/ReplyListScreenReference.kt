/*
 * Turns a reply-list action on a regular comment into a ReplyListEvent on the view model's events.
 * The event always targets the comment's own thread and does not put the sub-comment first.
 */
package app.threaddetail.callbacks

import app.threaddetail.display.ReplyListEvent
import com.pelnono.presentation.threaddetail.CommentDisplayModel
import com.pelnono.presentation.threaddetail.ReplyTo
import com.pelnono.presentation.threaddetail.ThreadDetailViewModel

class ReplyListScreenReference(
    private val receiver: ThreadDetailViewModel,
) : (CommentDisplayModel.DataHolder.Regular) -> Unit {

    override fun invoke(p1: CommentDisplayModel.DataHolder.Regular) {
        val userId = p1.userId
        val userName = p1.userName
        // This thread id is used both in ReplyTo and as the event's threadId, even for a
        // sub-comment. The parent-aware reply action uses parentCommentId instead.
        val id = p1.threadId

        val replyTo = ReplyTo(
            userId = userId,
            userName = userName,
            threadId = id,
            shouldPutSubCommentFirst = false
        )
        receiver.mutableEvents.emit(
            ReplyListEvent(
                commentId = p1.commentId,
                threadId = id,
                threadType = p1.threadType,
                replyTo = replyTo,
                extraTrackingInformation = receiver.extraTrackingInformation,
                reorderMainCommentDetailActivityToFront = receiver.reorderMainCommentDetailActivityToFront,
                commentHash = p1.commentHash,
                isAuthor = p1.isAuthor
            )
        )
    }

}
