/*
 * Handles taps on the thread screen's attach and send buttons, picked by action: 0 for attach and
 * 1 for send, as wired in BaseThreadActivity.onCreate. Action 0 wraps the typed text and passes it
 * to postComment; any other action starts the thread loader with the text and the activity's
 * thread fields, then marks the activity as posting.
 */
package app.thread3

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import app.comment.CommentPayload
import app.ui.thread.hideKeyboard
import com.pelnono.analytics.model.OcularContext
import com.pelnono.apps.android.R
import com.pelnono.apps.android.api.content.RichContentHolder
import com.pelnono.richcontent.RichContentKey
import org.json.JSONObject

class ThreadClickListener(val activity: BaseThreadActivity, val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        var holder: RichContentHolder?
        // Action 0 hands the text on through postComment; any other action posts it through the loader.
        when (action) {
            0 -> {
                val text = activity.commentInput.text
                // Empty input sends a payload with a null holder instead of stopping.
                holder = if (TextUtils.isEmpty(text)) null
                         else RichContentHolder.fromText(RichContentKey(), text)
                activity.postComment(CommentPayload(holder, null, activity.threadId, activity.threadTypeId, -1L, -1L))
            }
            else -> {
                val editable = activity.commentInput.text
                // Empty text only sets an error on the field; nothing is posted.
                if (TextUtils.isEmpty(editable)) {
                    activity.commentInput.error = activity.getString(R.string.thread_error_empty_comment)
                } else {
                    hideKeyboard(activity)
                    val loaderManager = activity.supportLoaderManager
                    // A post starts only while no loader with this id exists; otherwise the tap
                    // just hides the keyboard.
                    if (loaderManager.getLoader<Any>(R.id.loader_id_thread) == null) {
                        holder = RichContentHolder.fromText(RichContentKey(), editable)
                        // Capacity 6 matches the six entries put below.
                        val bundle = Bundle(6).apply {
                            putString("arg:form_id", activity.formId)
                            putLong("arg:thread_id", activity.threadId)
                            putLong("arg:thread_type_id", activity.threadTypeId)
                            putParcelable("arg:comment_sort_by", activity.sortBy)
                            putParcelable("arg:rich_content_holder", holder)
                            val json = JSONObject().apply { put("screen_name", activity.getScreenName()) }
                            putParcelable("arg:ocular_context", OcularContext(json.toString()))
                        }
                        loaderManager.initLoader(R.id.loader_id_thread, bundle, activity.loaderCallbacks)
                        // The flag is applied at once, so the input stays disabled until
                        // deliverLoadResult or resetLoader clears it.
                        activity.isPostingMessage = true
                        activity.updateInputState()
                    }
                }
            }
        }
    }
}
