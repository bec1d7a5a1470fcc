/*
 * Collects the thread and comment ids from the arguments. Sending disables the editor and starts a
 * thread loader with those ids, a form id, the sort order and the content. The loader's status
 * decides the outcome: 1 finishes the activity with the new comment's id, and any other status
 * re-enables the editor and shows an error on it.
 */
package app.threaddetail.callbacks

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.binding.FragmentArguments
import app.loader.ThreadLoader
import app.loader.base.AsyncActivityLoader
import com.pelnono.apps.android.R
import com.pelnono.apps.android.api.content.RichContentHolder
import com.pelnono.presentation.comment.CommentSortBy
import core.generateFormId
import forum.comment.EditCommentUseCase
import forum.comment.PostCommentReplyUseCase
import forum.comment.PostCommentUseCase

/**
 * The editor of a comment on a thread, or of a reply to one of its comments: sending posts it and
 * closes the screen with the posted comment's id ("comment_id") once the server took it.
 */
class PostCommentFragment : FragmentArguments() {

    /**
     * Not injected here; createLoader hands all three to the loader, so they must be set before
     * the first send, or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var postCommentUseCase: PostCommentUseCase
    lateinit var postCommentReplyUseCase: PostCommentReplyUseCase
    lateinit var editCommentUseCase: EditCommentUseCase

    /**
     * -1 marks an id the arguments did not carry; readArguments uses the same default.
     */
    var threadId: Long = -1
    var threadTypeId: Long = -1
    var parentCommentId: Long = -1
    var replyingToCommentId: Long = -1
    var parentCommentSortBy: CommentSortBy? = null
    /**
     * Made once per fragment instance, so every send from this instance, a retry after a failure
     * included, carries the same form id.
     */
    private val formId = generateFormId()

    override fun readArguments(bundle: Bundle) {
        super.readArguments(bundle)
        threadId = bundle.getLong("arg:thread_id", -1)
        threadTypeId = bundle.getLong("arg:thread_type_id", -1)
        parentCommentId = bundle.getLong("arg:parent_comment_id", -1)
        replyingToCommentId = bundle.getLong("arg:replying_to_comment_id", -1)
        @Suppress("DEPRECATION")
        parentCommentSortBy = bundle.getParcelable("arg:parent_comment_sort_by")
    }

    override fun onRichContentSelected(richContentHolder: RichContentHolder) {
        editText?.isEnabled = false
        startLoader(R.id.loader_id_thread, Bundle(6).apply {
            putString("arg:form_id", formId)
            putLong("arg:thread_id", threadId)
            putLong("arg:thread_type_id", threadTypeId)
            // A reply target wins over the parent: replying to comment 42 under parent 10 sends
            // 42, and with no reply target (-1) it sends 10.
            putLong("arg:parent_comment_id", if (replyingToCommentId > -1) replyingToCommentId else parentCommentId)
            putParcelable("arg:comment_sort_by", parentCommentSortBy)
            putParcelable("arg:rich_content_holder", richContentHolder)
            putParcelable("arg:ocular_context", getOcularContext())
        })
    }

    override fun createLoader(id: Int, args: Bundle?): AsyncActivityLoader =
        ThreadLoader(requireContext(), postCommentUseCase, postCommentReplyUseCase, editCommentUseCase, args)

    override fun onLoaderResult(id: Int, loader: AsyncActivityLoader, status: Int, result: Bundle?) {
        if (status == 1) {
            // A missing result bundle or key gives -1 as the comment id.
            requireActivity().setResult(Activity.RESULT_OK, Intent().putExtra("comment_id", result?.getLong("arg:comment_id", -1) ?: -1))
            requireActivity().finish()
        } else {
            // Success finishes the screen, so only this branch re-enables the editor, letting the
            // user change the text and send again.
            editText?.isEnabled = true
            editText?.error = result?.getString("arg:error_message") ?: getString(R.string.rich_content_error_send)
        }
    }
}
