/*
 * Navigation destination for editing a comment, holding the rich content key, thread id, thread
 * type and an optional parent comment id; equality, hashCode and toString all use those four
 * values.
 */
package app.threaddetail.display

import com.pelnono.presentation.thread.ThreadType
import com.pelnono.richcontent.RichContentKey

/**
 * Action to start EditComment Activty
 */
class StartEditCommentAction(
    val contentKey: RichContentKey,
    val threadId: Long,
    val threadType: ThreadType,
    val parentCommentId: Long?
) : NavDestination() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StartEditCommentAction) return false

        if (contentKey != other.contentKey) return false
        if (threadId != other.threadId) return false
        if (threadType != other.threadType) return false
        // A null parentCommentId equals only another null, and hashCode maps it to 0, so equal
        // actions hash alike.
        if (parentCommentId != other.parentCommentId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = contentKey.hashCode()
        result = 31 * result + threadId.hashCode()
        result = 31 * result + threadType.hashCode()
        result = 31 * result + (parentCommentId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "StartEditCommentActivity(contentKey=$contentKey, threadId=$threadId, threadType=$threadType, parentCommentId=$parentCommentId)"
    }
}
