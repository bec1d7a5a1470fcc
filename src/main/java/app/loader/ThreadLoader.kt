/*
 * Runs one of three comment use cases on the loader thread and reports the outcome in the loader's
 * bundle. parseArguments fills the fields from the arguments before loadInBackground reads them.
 * loadInBackground tries editing first, then replying, then a new comment, and narrows a success
 * to the comment. It then writes the status, along with either the comment id or the error
 * message.
 */
package app.loader

import android.content.Context
import android.os.Bundle
import app.loader.base.AsyncActivityLoader
import app.request.AroundRequest
import app.result.MessageError
import app.result.Result
import app.result.UserNotAuthenticatedError
import com.pelnono.analytics.model.OcularContext
import com.pelnono.apps.android.api.content.RichContentHolder
import forum.comment.EditCommentParams
import forum.comment.EditCommentUseCase
import forum.comment.PostCommentParams
import forum.comment.PostCommentReplyParams
import com.pelnono.presentation.comment.CommentSortBy
import comments.Comment
import pepper.models.SortOrder
import query.AroundErrorRequest
import query.CommentType
import forum.comment.PostCommentReplyUseCase
import forum.comment.PostCommentUseCase
import kotlinx.coroutines.runBlocking
import pepper.models.OcularContext2
import pepper.models.PaginationCursor

/**
 * Posts the comment typed on a thread screen, or a reply when "arg:parent_comment_id" names the comment replied to, or saves
 * one's comment "arg:edit_comment_id" edited. Its bundle says how it went in "arg:status": 1 posted
 * (with "arg:comment_id"), [STATUS_NOT_AUTHENTICATED] when the user must sign in first,
 * [STATUS_FAILED] otherwise (with "arg:error_message" when the server gave one).
 */
class ThreadLoader(
    context: Context,
    private val postCommentUseCase: PostCommentUseCase,
    private val postCommentReplyUseCase: PostCommentReplyUseCase,
    private val editCommentUseCase: EditCommentUseCase,
    arguments: Bundle?,
) : AsyncActivityLoader(context, arguments) {

    private var formId: String = ""
    /**
     * A value of -1 marks an id that was not given; the branches below test for > -1.
     */
    private var threadId: Long = -1
    private var parentCommentId: Long = -1
    private var editCommentId: Long = -1
    private var sortBy: CommentSortBy? = null
    private var content: RichContentHolder? = null
    private var ocularContext: OcularContext? = null

    override fun parseArguments(args: Bundle?) {
        // Without arguments every field keeps its default, so a new comment is posted with thread
        // -1 and an empty form id.
        if (args == null) return
        formId = args.getString("arg:form_id").orEmpty()
        threadId = args.getLong("arg:thread_id", -1)
        parentCommentId = args.getLong("arg:parent_comment_id", -1)
        editCommentId = args.getLong("arg:edit_comment_id", -1)
        @Suppress("DEPRECATION")
        sortBy = args.getParcelable("arg:comment_sort_by")
        @Suppress("DEPRECATION")
        content = args.getParcelable("arg:rich_content_holder")
        @Suppress("DEPRECATION")
        ocularContext = args.getParcelable("arg:ocular_context")
    }

    override fun loadInBackground(): Any {
        val holder = content
        // When there is no content holder, the text is empty and there are no images.
        val text = holder?.getRichText().orEmpty()
        val images = ArrayList(holder?.images.orEmpty())
        val ocular = OcularContext2(ocularContext?.value ?: "{}")
        // A parent comment makes it a reply, listed in the parent's order.
        val result = runBlocking {
            // An edit id wins over a parent id when both are given.
            if (editCommentId > -1) {
                editCommentUseCase.editComment(EditCommentParams(formId, threadId, editCommentId, text, images, ocular))
                    .let { if (it is Result.Success) Result.Success(it.value.comment) else it }
            } else if (parentCommentId > -1) {
                // CommentSortBy is mapped to SortOrder by enum name, so valueOf throws if
                // SortOrder has no constant of that name. When no sort is given, OLDEST_FIRST is
                // used.
                val list = AroundErrorRequest(CommentType.REGULAR, SortOrder.valueOf((sortBy ?: CommentSortBy.OLDEST_FIRST).name), threadId, parentCommentId)
                postCommentReplyUseCase.postReply(
                    PostCommentReplyParams(list, threadId, formId, parentCommentId, text, list.sortBy, images, ocular),
                ).let { if (it is Result.Success) Result.Success(it.value.comment) else it }
            } else {
                postCommentUseCase.postComment(
                    PostCommentParams(AroundRequest(threadId, PaginationCursor("0")), formId, threadId, text, images, ocular),
                ).let { if (it is Result.Success) Result.Success(it.value.comment) else it }
            }
        }
        // On success, the result holds the comment that the chosen branch took out of its use
        // case's value.
        when (result) {
            is Result.Success -> {
                bundle.putInt("arg:status", 1)
                bundle.putLong("arg:comment_id", (result.value as Comment).id)
            }
            is Result.Failure -> {
                val error = result.error
                // Only UserNotAuthenticatedError gets STATUS_NOT_AUTHENTICATED; any other failure
                // is STATUS_FAILED.
                bundle.putInt("arg:status", if (error is UserNotAuthenticatedError) STATUS_NOT_AUTHENTICATED else STATUS_FAILED)
                // Any other error leaves arg:error_message unset.
                if (error is MessageError) bundle.putString("arg:error_message", error.message)
            }
        }
        // This is the same bundle the base class holds, so its status getter reads the value
        // written here.
        return bundle
    }

    companion object {
        /**
         * These codes belong to this loader alone; success is written as 1.
         */
        const val STATUS_NOT_AUTHENTICATED = 3
        const val STATUS_FAILED = 5
    }
}
