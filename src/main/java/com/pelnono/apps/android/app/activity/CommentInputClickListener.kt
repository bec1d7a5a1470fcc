package com.pelnono.apps.android.app.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import app.comment.CommentPayload
import app.ui.thread.hideKeyboard
import com.pelnono.analytics.model.OcularContext
import com.pelnono.apps.android.R
import com.pelnono.apps.android.api.content.RichContentHolder
import com.pelnono.richcontent.RichContentKey
import coil.target.RequestTarget

/**
 * The comment detail screen's clicks, by [action]: 0 the toolbar (the replies back to the top),
 * 1 the expand button (the comment editor with the typed reply), 2 send (the reply posted by the
 * screen's publish loader).
 */
class CommentInputClickListener(private val activity: MainCommentDetailActivity, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> activity.fragment.scrollToTop()
            1 -> {
                val text = activity.commentEditText.text
                val holder = if (TextUtils.isEmpty(text)) null else RichContentHolder.fromText(RichContentKey(), text)
                activity.launch(
                    CommentPayload(holder, activity.replyTo?.userName, activity.threadId, activity.threadType.id, activity.commentId, activity.replyTo?.commentId ?: -1L),
                )
            }
            else -> {
                val loaderManager = activity.supportLoaderManager
                // A running publish loader means the reply is on its way; a second tap sends nothing.
                if (loaderManager.getLoader<Any>(R.id.loader_publish_comment) != null) return
                hideKeyboard(activity)
                val args = Bundle(5).apply {
                    putString("arg:form_id", activity.formId)
                    putLong("arg:thread_id", activity.threadId)
                    putLong("arg:parent_comment_id", activity.commentId)
                    // One's own comment put into the input by its menu is saved instead of replied to.
                    activity.fragment.editingCommentId?.let { putLong("arg:edit_comment_id", it) }
                    putParcelable("arg:rich_content_holder", RichContentHolder.fromText(RichContentKey(), activity.commentEditText.text))
                    putParcelable("arg:ocular_context", activity.getAnalyticsScreen().toOcularContext())
                }
                @Suppress("UNCHECKED_CAST")
                loaderManager.initLoader(R.id.loader_publish_comment, args, activity.target as RequestTarget)
                activity.fragment.editingCommentId = null
                activity.submitting = true
                activity.updateSubmitButtonState()
            }
        }
    }
}
