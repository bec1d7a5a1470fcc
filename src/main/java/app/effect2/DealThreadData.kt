/*
 * Holds comment-screen state for a deal thread: its id and type, an optional affiliated product
 * link, and expiry, local and reply-count flags. Lock state and comment sort order come from the
 * parent state type.
 */
package app.effect2

import android.net.Uri
import app.ui.CommentScreenState
import com.pelnono.presentation.bottomsheet.lorreza.LorreZaData
import com.pelnono.presentation.comment.CommentSortBy
import com.pelnono.presentation.thread.ThreadType

data class DealThreadData(
    val threadId: Long,
    val threadType: ThreadType,
    val affiliatedProductUrl: Uri?,
    val isExpired: Boolean,
    val isLocal: Boolean,
    val lorreZaData: LorreZaData?,
    val repliesCount: Int?,
    override val isLocked: Boolean,
    override val commentSortBy: CommentSortBy,
) : CommentScreenState()
