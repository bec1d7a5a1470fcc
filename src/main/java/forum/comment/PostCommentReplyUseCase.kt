/*
 * Posts a reply under a parent comment for a signed-in user and returns the CachedCommentReply;
 * when the post fails, the error type picks a follow-up, a thread-store lookup for ThreadNotFound
 * or further comment-store calls for CommentNotFound, and the same error is then returned.
 */
package forum.comment

import auth.AuthService
import app.core.CommentRemoteStoreImpl
import app.result.CommentNotFound
import app.result.Result
import app.result.ThreadNotFound
import app.result.UserNotAuthenticatedError
import app.thread.ThreadStore

class PostCommentReplyUseCase(
  private val store: AuthService,
  private val api: CommentRemoteStoreImpl,
  private val sync: ThreadStore
) {
  suspend fun postReply(params: PostCommentReplyParams): Result<CachedCommentReply> {
    // A failed auth check is returned unchanged, and false maps to UserNotAuthenticatedError, so
    // nothing is posted.
    when (val currentUser = store.repository.isAuthenticated()) {
      is Result.Success -> if (!currentUser.value) return Result.Failure(UserNotAuthenticatedError.INSTANCE)
      is Result.Failure -> return currentUser
    }
    val update = api.postCommentReply(
      listId = params.listId,
      threadId = params.threadId,
      formId = params.formId,
      parentCommentId = params.parentCommentId,
      content = params.content,
      sortBy = params.sortBy,
      imageIdList = params.imageIdList,
      ocularContext = params.ocularContext
    )
    if (update is Result.Failure) {
      when (val error = update.error) {
        is ThreadNotFound -> {
          // Uses the thread ID held in listId, not params.threadId.
          sync.getThread(params.listId.threadId)
          return Result.Failure(update.error)
        }
        is CommentNotFound -> {
          api.deleteCommentById(params.listId.threadId, params.listId.commentId)
          api.fetchComment(params.listId)
          return Result.Failure(update.error)
        }
        else -> return Result.Failure(update.error)
      }
    }
    return update
  }
}
