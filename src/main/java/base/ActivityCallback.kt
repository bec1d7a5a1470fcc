package base

import android.view.View
import app.effect2.DealThreadData
import app.main.DealThreadDataUpdate
import app.main.HideContentUpdate
import app.main.ShowPostCommentUpdate
import app.main.UpdateReplyTo
import com.pelnono.apps.android.app.activity.MainCommentDetailActivity
import confirmation.ConfirmationDialogFragment

/**
 * The comment detail screen's callbacks, by [kind]: 0 the screen's events (the comment input shown
 * or hidden, the comment a reply answers), 1 the thread's data (the link the menu opens), 2 the back press (a typed comment is
 * confirmed before it is dropped).
 */
class ActivityCallback(private val activity: MainCommentDetailActivity, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> when (value) {
                is ShowPostCommentUpdate -> {
                    activity.postCommentContainerView.visibility = View.VISIBLE
                    if (value.canPostComment) activity.enableCommentInput() else activity.disableCommentInput()
                }
                is HideContentUpdate -> activity.postCommentContainerView.visibility = View.GONE
                is UpdateReplyTo -> activity.applyReplyTo(value.replyTo, value.canReply)
            }
            1 -> {
                val data: DealThreadData = (value as? DealThreadDataUpdate)?.dealThreadData ?: return
                activity.uri = data.affiliatedProductUrl
                activity.isLocal = data.isLocal
                activity.openUriMenuItemVisible = data.affiliatedProductUrl != null
                activity.invalidateOptionsMenu()
            }
            else -> if (activity.commentEditText.text.isNullOrBlank()) {
                activity.finish()
            } else {
                ConfirmationDialogFragment.newInstance(2).show(activity.supportFragmentManager, "ConfirmationDialogFragment")
            }
        }
    }
}
