/*
 * Lets a screen open one of two other screens for a result through the activity result API,
 * choosing which by the kind fixed at construction. createIntent builds the intent from the input,
 * and parseResult hands back the result code and data unchanged.
 */
package app.ui.compose3

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContract
import app.comment.CommentPayload
import com.pelnono.analytics.model.OcularContext
import com.pelnono.apps.android.app.activity.PostCommentActivity
import app.util.createMssuIntent

/**
 * The screens opened for a result, picked by [kind]: 8 the sign-in screen; 11 the comment editor,
 * opened with a [CommentPayload]. The result is the screen's result code and data.
 */
class ResultContract(private val kind: Int) : ActivityResultContract<Any, ActivityResult>() {

    /**
     * Any kind other than 8 or 11 throws IllegalArgumentException when a launch is made, not when
     * the contract is built.
     */
    override fun createIntent(context: Context, input: Any): Intent = when (kind) {
        // Kind 8 does not read the input at all.
        8 -> context.createMssuIntent(OcularContext(null), true)
        11 -> {
            // The input must be a CommentPayload here; anything else makes the cast throw
            // ClassCastException. Each payload field goes under its own extra key.
            val payload = input as CommentPayload
            Intent(context, PostCommentActivity::class.java)
                .putExtra("com.tippingcanoe.pepperpl.extra:thread_id", payload.threadId)
                .putExtra("com.tippingcanoe.pepperpl.extra:type_thread_id", payload.threadTypeId)
                .putExtra("com.tippingcanoe.pepperpl.extra:parent_comment_id", payload.parentCommentId)
                .putExtra("com.tippingcanoe.pepperpl.extra:replying_to_comment_id", payload.replyingToCommentId)
                .putExtra("com.tippingcanoe.pepperpl.extra:rich_content_holder", payload.richContentHolder)
                .putExtra("com.tippingcanoe.pepperpl.extra:quote_username", payload.quoteUsername)
        }
        else -> throw IllegalArgumentException("No screen of kind $kind")
    }

    /**
     * The result code is not checked, so a cancelled screen's code and its data, which may be
     * null, come back the same way.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult = ActivityResult(resultCode, intent)
}
