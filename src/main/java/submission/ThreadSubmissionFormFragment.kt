/*
 * Shows a deal tab, a voucher tab and a link field; the check button asks the activity's shared
 * check view model for duplicates of the link under the selected tab's type. The start tab and the
 * link come from the arguments.
 */
package submission

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.tabs.TabLayout
import com.pelnono.apps.android.R
import com.pelnono.presentation.thread.ThreadType

/**
 * The start of posting a deal or a voucher (a tab each, the voucher's when asked for): its link,
 * which is checked before the form opens.
 */
class ThreadSubmissionFormFragment : Fragment(R.layout.fragment_thread_submission_form) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so whatever observes checkResult there sees this check.
        val viewModel = ViewModelProvider(requireActivity())[ThreadSubmissionCheckViewModel::class.java]
        val tabs = view.findViewById<TabLayout>(R.id.thread_submission_tabs)!!
        val link = view.findViewById<EditText>(R.id.thread_submission_link)!!
        tabs.addTab(tabs.newTab().setText(R.string.thread_submission_deal))
        tabs.addTab(tabs.newTab().setText(R.string.thread_submission_voucher))
        val arguments = requireArguments()
        // Only on first creation, so the arguments do not overwrite the field's restored text.
        if (savedInstanceState == null) {
            if (arguments.getBoolean("arg:should_start_on_voucher_tab")) tabs.getTabAt(1)?.select()
            link.setText(arguments.getString("arg:shared_link"))
        }
        view.findViewById<View>(R.id.thread_submission_check)!!.setOnClickListener {
            val type = if (tabs.selectedTabPosition == 1) ThreadType.VOUCHER else ThreadType.DEAL
            // Position 1 is the voucher tab added above; a blank link is sent as null.
            viewModel.check(type, link.text.toString().trim().ifEmpty { null })
        }
    }
}
