package app.ui

import com.pelnono.presentation.comment.CommentSortBy

/**
 * The state of a thread screen that shows comments: whether they are locked and their order.
 */
abstract class CommentScreenState {
    abstract val isLocked: Boolean
    abstract val commentSortBy: CommentSortBy
}
