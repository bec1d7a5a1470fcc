/*
 * Runs PostCommentUseCase.postComment with fixed params; the result is exposed only as Any.
 */
package forum.comment

class PostCommentLambda(
  private val useCase: PostCommentUseCase,
  private val params: PostCommentParams
) {
  suspend operator fun invoke(): Any {
    return useCase.postComment(params)
  }
}
