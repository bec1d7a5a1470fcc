/*
 * Wraps an EditCommentUseCase with fixed params so invoking it runs editComment with them.
 */
package forum.comment

import app.result.Result

class EditCommentLambda(
  private val useCase: EditCommentUseCase,
  private val params: EditCommentParams
) {
  suspend operator fun invoke(): Result<CachedComment> {
    return useCase.editComment(params)
  }
}
