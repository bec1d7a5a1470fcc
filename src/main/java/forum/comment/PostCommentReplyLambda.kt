/*
 * Binds a PostCommentReplyUseCase to fixed params; calling the instance runs postReply and returns
 * its Result unchanged.
 */
package forum.comment

import app.result.Result

class PostCommentReplyLambda(
  private val useCase: PostCommentReplyUseCase,
  private val params: PostCommentReplyParams
) {
  suspend operator fun invoke(): Result<CachedCommentReply> {
    return useCase.postReply(params)
  }
}
