package app.comment

/**
 * A screen that opens the comment editor with [CommentPayload].
 */
interface CommentPostListener {
    fun postComment(payload: CommentPayload)
}
