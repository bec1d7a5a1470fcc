/*
 * Handles the result of an activity launched from MainActivity. Separately, it turns a notice's
 * help option into a NoticeAction for the same activity, based on type.
 */
package app.main

import android.app.Activity
import android.view.View
import android.view.animation.AnimationUtils
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.content.ContextCompat
import com.pelnono.apps.android.presentation.MainActivity
import main.NoticeAction
import snackbar2.SnackbarView

class MainActivityResultCallback(
    activity: MainActivity,
    type: Int
) : ActivityResultCallback<ActivityResult> {

    val activity: MainActivity

    val type: Int

    init {
        this.activity = activity
        this.type = type
    }

    override fun onActivityResult(result: ActivityResult) {
        // Any code other than RESULT_OK, such as RESULT_CANCELED, closes MainActivity and skips
        // both view setup and the snackbar.
        if (result.resultCode != Activity.RESULT_OK) {
            this.activity.finish()
            return
        }
        // Views are set up first. Only then is the snackbar built with two loaded animations and
        // shown on activity.rootView.
        this.activity.initViews(null)
        SnackbarView(
            this.activity.layoutInflater,
            AnimationUtils.loadAnimation(this.activity, 2130772037),
            AnimationUtils.loadAnimation(this.activity, 2130772038),
            0
        ).showWithResources(
            this.activity.rootView, 2131231157, 2131887258, 2131887257, ContextCompat.getColor(
                this.activity, 2131101562
            )
        )
    }

    fun onHelpOptionClicked(view: View) {
        // Type 0 sends DISMISS (got it). Every other value sends LEARN_MORE.
        val event = when (this.type) {
            0 -> NoticeAction.DISMISS
            else -> NoticeAction.LEARN_MORE
        }
        this.activity.onNoticeAction(event)
    }
}
