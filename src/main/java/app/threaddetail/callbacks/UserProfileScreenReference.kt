/*
 * Turns a tap on a regular comment's author into a UserProfileEvent carrying the user's id and
 * slug, emitted on the view model's mutable event stream.
 */
package app.threaddetail.callbacks

import app.threaddetail.display.UserProfileEvent
import com.pelnono.presentation.threaddetail.CommentDisplayModel
import com.pelnono.presentation.threaddetail.ThreadDetailViewModel

class UserProfileScreenReference(
    private val receiver: ThreadDetailViewModel,
) : (CommentDisplayModel.DataHolder.Regular) -> Unit {

    override fun invoke(p1: CommentDisplayModel.DataHolder.Regular) {
        val userId = p1.userId
        val userSlug = p1.userSlug

        receiver.mutableEvents.emit(
            UserProfileEvent(
                userId = userId,
                userSlug = userSlug
            )
        )
    }

}
