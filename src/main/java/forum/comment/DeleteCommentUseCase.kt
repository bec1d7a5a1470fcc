/*
 * Deletes a comment remotely for a signed-in user; a ThreadNotFound failure also triggers a
 * thread-store lookup before the error is returned.
 */
package forum.comment

import auth.AuthService
import app.core.CommentRemoteStoreImpl
import app.result.CommentNotFound
import app.result.Result
import app.result.ThreadNotFound
import app.result.UserNotAuthenticatedError
import app.thread.ThreadStore

class DeleteCommentUseCase(
  private val store: AuthService,
  private val api: CommentRemoteStoreImpl,
  private val sync: ThreadStore
) {
  suspend fun removeComment(params: DeleteCommentParams): Result<Unit> {
    // A failed auth lookup is returned unchanged; a successful one reporting false becomes
    // UserNotAuthenticatedError, so no remote delete is attempted.
    when (val currentUser = store.repository.isAuthenticated()) {
      is Result.Success -> if (!currentUser.value) return Result.Failure(UserNotAuthenticatedError.INSTANCE)
      is Result.Failure -> return currentUser
    }
    val update = api.deleteCommentById(params.threadId, params.commentId)
    if (update is Result.Failure) {
      // Follow-up results are ignored; the original error is always returned.
      when (val error = update.error) {
        is ThreadNotFound -> sync.getThread(params.threadId)
        is CommentNotFound -> api.updateCommentVote(params.threadId, params.commentId)
      }
      return Result.Failure(update.error)
    } else {
      return update
    }
  }
}
