package repository

import app.core.CommentRemoteStoreImpl
import app.result.Result
import comments.Comment
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import pepper.models.OcularContext2

/**
 * A comment and its replies as the comment detail shows them: what the server gave last, changed in
 * place when the user reacts to a reply or deletes one.
 */
class CommentRepository(val store: CommentRemoteStoreImpl) {
    private val mutableParent = MutableStateFlow<Comment?>(null)
    private val mutableReplies = MutableStateFlow<List<Comment>>(emptyList())

    /** The comment whose replies are shown. */
    val parent: StateFlow<Comment?> = mutableParent

    /** Its replies loaded so far, oldest first. */
    val replies: StateFlow<List<Comment>> = mutableReplies

    /** The cursor of the replies that follow the loaded ones; null when none follow. */
    var nextCursor: String? = null
        private set

    suspend fun loadComment(commentId: Long): Result<Comment> =
        store.updateCommentVote(-1, commentId).also { if (it is Result.Success) update(it.value) }

    /**
     * Loads the replies to [parentId]: the first page (or the page around [aroundId]) in place of the
     * loaded ones, or, [after] a cursor, the next page after them.
     */
    suspend fun loadReplies(parentId: Long, after: String?, aroundId: Long?): Result<Boolean> =
        when (val result = store.getChildComments(parentId, after, aroundId)) {
            is Result.Success -> {
                val (page, next) = result.value
                mutableReplies.value = if (after == null) page else (mutableReplies.value + page).distinctBy { it.id }
                nextCursor = next
                Result.Success(next != null)
            }
            is Result.Failure -> result
        }

    suspend fun addReaction(commentId: Long, reaction: String, ocularContext: OcularContext2): Result<Comment> =
        store.addReaction(commentId, reaction, ocularContext).also { if (it is Result.Success) update(it.value) }

    suspend fun removeReaction(commentId: Long, ocularContext: OcularContext2): Result<Comment> =
        store.removeReaction(commentId, ocularContext).also { if (it is Result.Success) update(it.value) }

    suspend fun reportComment(commentId: Long, type: String, reason: String?): Result<Unit> = store.reportComment(commentId, type, reason)

    /** Shows [comment] as the server now has it, where it stands. */
    fun update(comment: Comment) {
        if (mutableParent.value == null || mutableParent.value?.id == comment.id) mutableParent.value = comment
        mutableReplies.value = mutableReplies.value.map { if (it.id == comment.id) comment else it }
    }

    /** Takes the comment [commentId] off the shown replies. */
    fun remove(commentId: Long) {
        mutableReplies.value = mutableReplies.value.filterNot { it.id == commentId }
    }
}
