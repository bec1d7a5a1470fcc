/*
 * Exposes the view model's openReplyComposer as a Comment callback, forwarding each comment
 * unchanged.
 */
package app.threaddetail.callbacks

import com.pelnono.presentation.threaddetail.CommentDetailViewModel
import comments.Comment

class OpenReplyComposerReference(private val receiver: CommentDetailViewModel) : Function1<Comment, kotlin.Unit> {
    override fun invoke(p0: Comment) {
        receiver.openReplyComposer(p0)
    }
}
