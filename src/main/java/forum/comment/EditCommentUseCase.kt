/*
 * Sends a comment edit to the remote store for a signed-in user and returns the resulting
 * CachedComment; on failure it makes one follow-up call chosen by error type, then returns a new
 * Failure with the same error.
 */
package forum.comment

import auth.AuthService
import app.core.CommentRemoteStoreImpl
import app.result.CommentNotFound
import app.result.Result
import app.result.ThreadNotFound
import app.result.UserNotAuthenticatedError
import app.thread.ThreadStore

class EditCommentUseCase(
  private val store: AuthService,
  private val api: CommentRemoteStoreImpl,
  private val sync: ThreadStore
) {
  suspend fun editComment(params: EditCommentParams): Result<CachedComment> {
    // Auth failures pass through, and false becomes UserNotAuthenticatedError, before any remote
    // call.
    when (val currentUser = store.repository.isAuthenticated()) {
      is Result.Success -> if (!currentUser.value) return Result.Failure(UserNotAuthenticatedError.INSTANCE)
      is Result.Failure -> return currentUser
    }
    val update = api.createComment(
      formId = params.formId,
      commentId = params.commentId,
      content = params.content,
      imageIdList = params.imageIdList,
      ocularContext = params.ocularContext
    )
    if (update is Result.Failure) {
      // Every branch returns the original error, and follow-up results are discarded.
      when (val error = update.error) {
        is ThreadNotFound -> {
          sync.getThread(params.threadId)
          return Result.Failure(update.error)
        }
        is CommentNotFound -> {
          api.updateCommentVote(params.threadId, params.commentId)
          return Result.Failure(update.error)
        }
        else -> return Result.Failure(update.error)
      }
    }
    return update
  }
}
