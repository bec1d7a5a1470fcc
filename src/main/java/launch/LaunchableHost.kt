package launch

import app.comment.CommentPayload

/** What a screen opens for a result: the comment editor, with the comment to edit or reply to. */
typealias LaunchRequest = CommentPayload

/** A screen that opens another one for a result on behalf of the fragments it hosts. */
interface LaunchableHost {
    fun launch(request: LaunchRequest)
}
