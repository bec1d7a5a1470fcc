/*
 * Holds comment-screen state for a titled thread with its id, type, expiry and optional reply
 * count. Lock and sort order override the parent state type.
 */
package app.effect2

import app.ui.CommentScreenState
import com.pelnono.presentation.comment.CommentSortBy
import com.pelnono.presentation.thread.ThreadType

data class DortaTecThreadData(
    val threadId: Long,
    val threadType: ThreadType,
    val isExpired: Boolean,
    val title: String,
    val repliesCount: Int?,
    override val isLocked: Boolean,
    override val commentSortBy: CommentSortBy,
) : CommentScreenState()
