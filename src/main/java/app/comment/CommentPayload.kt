package app.comment

import android.os.Parcelable
import com.pelnono.apps.android.api.content.RichContentHolder
import kotlinx.parcelize.Parcelize

/**
 * What the comment editor opens with: the text typed so far, the user quoted, the thread, and the
 * comment replied to (-1 for none).
 */
@Parcelize
data class CommentPayload(
    val richContentHolder: RichContentHolder?,
    val quoteUsername: String?,
    val threadId: Long,
    val threadTypeId: Long,
    val parentCommentId: Long,
    val replyingToCommentId: Long,
) : Parcelable
