/*
 * Inputs for PostCommentUseCase; every field is forwarded by name to the remote postComment call.
 */
package forum.comment

import app.request.AroundRequest
import pepper.models.OcularContext2

data class PostCommentParams(
  val listId: AroundRequest,
  val formId: String,
  val threadId: Long,
  val content: String,
  val imageIdList: ArrayList<String>,
  val ocularContext: OcularContext2
)
