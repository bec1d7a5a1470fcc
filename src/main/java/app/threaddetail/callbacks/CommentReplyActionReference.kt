/*
 * Turns a reply action on a regular comment into a ReplyListEvent emitted on the view model's
 * event stream. The event targets the comment's sub-comment feed and marks the reply so the
 * sub-comment is put first.
 */
package app.threaddetail.callbacks

import app.threaddetail.display.ReplyListEvent
import com.pelnono.presentation.threaddetail.CommentDisplayModel
import com.pelnono.presentation.threaddetail.ReplyTo
import com.pelnono.presentation.threaddetail.ThreadDetailViewModel

class CommentReplyActionReference(
    private val receiver: ThreadDetailViewModel,
) : (CommentDisplayModel.DataHolder.Regular) -> Unit {

    override fun invoke(p1: CommentDisplayModel.DataHolder.Regular) {
        // A comment with a parent opens its parent's sub-comment feed. A top-level comment has a
        // null parentCommentId, so it falls back to its own thread id. ReplyTo below still uses
        // the thread id either way.
        val subCommentFeedId = p1.parentCommentId ?: p1.threadId
        val replyTo = ReplyTo(
            userId = p1.userId,
            userName = p1.userName,
            threadId = p1.threadId,
            shouldPutSubCommentFirst = true
        )
        receiver.mutableEvents.emit(
            ReplyListEvent(
                commentId = p1.commentId,
                threadId = subCommentFeedId,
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
