package results

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.pelnono.apps.android.R
import com.pelnono.apps.android.presentation.submissionform.PostThreadActivity
import com.pelnono.presentation.submissionform.SubmissionFormNavigationSource
import submission.ThreadSubmissionCheckViewModel.CheckResult

/**
 * Opens the form of the checked link ([index] names the screen it works for): at once when no
 * thread matches, else after the user saw the matching threads and chose to post anyway.
 */
class ThreadSubmissionResultHandler(private val activity: FragmentActivity, private val index: Int) : Observer<CheckResult> {

    override fun onChanged(value: CheckResult) {
        if (value.duplicates.isEmpty()) {
            openForm(value)
            return
        }
        AlertDialog.Builder(activity)
            .setTitle(R.string.drare_ren_link_matches)
            .setItems(value.duplicates.map { it.title }.toTypedArray(), null)
            .setPositiveButton(R.string.drare_ren_link_post_anyway) { _, _ -> openForm(value) }
            .setNegativeButton(R.string.dialog_cancel, null)
            .show()
    }

    private fun openForm(value: CheckResult) {
        activity.startActivity(PostThreadActivity.createIntent(activity, value.threadType, SubmissionFormNavigationSource.SUBMIT_SCREEN, value.link))
        activity.finish()
    }
}
