package app.threaddetail.callbacks

import com.pelnono.presentation.threaddetail.CommentDetailViewModel
import com.pelnono.presentation.threaddetail.CommentDisplayModel.DataHolder

/**
 * Adapts replyToComment to a one-argument function so it can be passed as a callback.
 */
class ReplyToCommentReference(private val receiver: CommentDetailViewModel) : Function1<DataHolder.Regular, kotlin.Unit> {
    override fun invoke(p0: DataHolder.Regular) {
        receiver.replyToComment(p0)
    }
}
