/*
 * Posts a new comment on a thread for a signed-in user and returns the CachedComment from the
 * remote store; only ThreadNotFound adds a follow-up, a thread-store lookup by params.threadId.
 */
package forum.comment

import auth.AuthService
import app.core.CommentRemoteStoreImpl
import app.result.Result
import app.result.ThreadNotFound
import app.result.UserNotAuthenticatedError
import app.thread.ThreadStore

class PostCommentUseCase(
  private val store: AuthService,
  private val api: CommentRemoteStoreImpl,
  private val sync: ThreadStore
) {
  suspend fun postComment(params: PostCommentParams): Result<CachedComment> {
    // Signed-out users get UserNotAuthenticatedError and auth failures pass through, before the
    // remote post is attempted.
    when (val currentUser = store.repository.isAuthenticated()) {
      is Result.Success -> if (!currentUser.value) return Result.Failure(UserNotAuthenticatedError.INSTANCE)
      is Result.Failure -> return currentUser
    }
    val update = api.postComment(
      listId = params.listId,
      formId = params.formId,
      threadId = params.threadId,
      content = params.content,
      imageIdList = params.imageIdList,
      ocularContext = params.ocularContext
    )
    if (update is Result.Failure) {
      // Both branches rebuild a Failure around the same error.
      when (val error = update.error) {
        is ThreadNotFound -> {
          sync.getThread(params.threadId)
          return Result.Failure(update.error)
        }
        else -> {
          return Result.Failure(update.error)
        }
      }
    }
    return update
  }
}
