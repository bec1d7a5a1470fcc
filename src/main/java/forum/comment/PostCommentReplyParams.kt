/*
 * Inputs for PostCommentReplyUseCase; all are sent with the reply, and listId also supplies the
 * IDs for failure follow-ups.
 */
package forum.comment

import query.AroundErrorRequest
import pepper.models.OcularContext2
import pepper.models.SortOrder

data class PostCommentReplyParams(
  val listId: AroundErrorRequest,
  val threadId: Long,
  val formId: String,
  val parentCommentId: Long,
  val content: String,
  val sortBy: SortOrder,
  val imageIdList: ArrayList<String>,
  val ocularContext: OcularContext2
)
