/*
 * Builds the Intent that opens MainCommentDetailActivity for a comment's replies. Each argument is
 * stored as an extra under a key made from one shared prefix, and the activity must read them back
 * with the same keys.
 */
package commentdetail

import android.content.Context
import android.content.Intent
import com.pelnono.apps.android.app.activity.MainCommentDetailActivity
import com.pelnono.presentation.thread.ThreadType
import android.os.Parcelable
import com.pelnono.presentation.threaddetail.ReplyTo

/** The intent of a comment's replies (MainCommentDetailActivity), with the extras its start puts. */
object NavigatorImpl {
    /**
     * This prefix is added to every key name, so changing it changes every key the activity looks
     * up.
     */
    private const val EXTRA = "com.tippingcanoe.pepperpl.extra:"

    /**
     * Lets Java callers call NavigatorImpl.createIntent directly, without going through INSTANCE.
     */
    @JvmStatic
    fun createIntent(
        context: Context,
        threadId: Long,
        threadType: ThreadType,
        commentId: Long,
        commentReplyId: Long?,
        replyTo: ReplyTo?,
        extraTrackingInformation: String?,
        welrezoRecommendationId: String?,
        canReply: Boolean,
        showThreadReply: Boolean,
        reorderToFront: Boolean,
    ): Intent {
        // The cast picks the Parcelable overload of putExtra for threadType.
        val intent = Intent(context, MainCommentDetailActivity::class.java)
            .putExtra(EXTRA + "thread_id", threadId)
            .putExtra(EXTRA + "thread_type", threadType as Parcelable)
            .putExtra(EXTRA + "comment_id", commentId)
            .putExtra(EXTRA + "reply_to", replyTo)
            .putExtra(EXTRA + "extra_tracking_information", extraTrackingInformation)
            .putExtra(EXTRA + "welrezo_recommendation_id", welrezoRecommendationId)
            .putExtra(EXTRA + "can_reply", canReply)
            .putExtra(EXTRA + "show_thread_reply", showThreadReply)
        // The reply id is stored only when it is non-null, so the reader finds the key missing
        // rather than a placeholder value.
        commentReplyId?.let { intent.putExtra(EXTRA + "comment_reply_id", it) }
        // This flag brings an existing MainCommentDetailActivity to the front instead of starting
        // a new one on top.
        if (reorderToFront) intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        return intent
    }
}
