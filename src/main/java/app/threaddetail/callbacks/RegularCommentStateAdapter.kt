/*
 * Turns a regular comment holder into a CommentEvent with its comment and thread ids and sets it
 * on eventsLiveData. setValue must be called on the main thread.
 */
package app.threaddetail.callbacks

import app.event.CommentEvent
import com.pelnono.presentation.threaddetail.CommentDetailViewModel
import com.pelnono.presentation.threaddetail.CommentDisplayModel.DataHolder
import com.pelnono.presentation.threaddetail.CommentDisplayModel.DataHolder.Regular

class RegularCommentStateAdapter(private val receiver: CommentDetailViewModel) : Function1<DataHolder.Regular, kotlin.Unit> {
    override fun invoke(p0: Regular) {
        val value = CommentEvent(p0.commentId, p0.threadId)
        receiver.eventsLiveData.setValue(value)
    }
}
