package app.dispatch2

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.thread3.BaseThreadActivity
import com.pelnono.apps.android.app.activity.MainCommentDetailActivity
import com.pelnono.presentation.user.LoyaltyProgramDetailActivity

/**
 * Takes the result of a screen opened for one, picked by [kind]: 21 the comment editor opened from
 * a thread screen, whose posted comment ("comment_id") the thread then shows; 17 the sign-in screen
 * opened by the loyalty program.
 */
class ResultCallback(private val host: Any, private val kind: Int) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            21 -> {
                val commentId = result.data?.getLongExtra("comment_id", -1) ?: -1
                if (result.resultCode == Activity.RESULT_OK && commentId > -1) {
                    (host as BaseThreadActivity).presenter.loadThreadDetail(commentId)
                }
            }
            // The comment editor opened from the comment detail: the replies show the posted one.
            20 -> {
                val commentId = result.data?.getLongExtra("comment_id", -1) ?: -1
                if (result.resultCode == Activity.RESULT_OK && commentId > -1) {
                    (host as MainCommentDetailActivity).fragment.commentId = commentId
                }
            }
            // The sign-in screen opened by the loyalty program: signed in, the program loads again;
            // else the screen, which is the user's own, closes.
            17 -> {
                val activity = host as LoyaltyProgramDetailActivity
                if (result.resultCode == Activity.RESULT_OK) activity.viewModel.setLoading(false) else activity.finish()
            }
            else -> throw IllegalArgumentException("No result of kind $kind")
        }
    }
}
