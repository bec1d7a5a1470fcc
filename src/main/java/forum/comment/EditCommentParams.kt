/*
 * Inputs for EditCommentUseCase; threadId is sent only in failure follow-up calls.
 */
package forum.comment

import pepper.models.OcularContext2

data class EditCommentParams(
  val formId: String,
  val threadId: Long,
  val commentId: Long,
  val content: String,
  val imageIdList: ArrayList<String>,
  val ocularContext: OcularContext2
)
