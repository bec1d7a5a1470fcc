/*
 * The last page of the multi-step deal form, where the user picks a group and posts. It loads the
 * deal groups into a spinner whose position 0 is a "choose group" placeholder. A chosen group is
 * written to the shared user data view model, and the submit button checks the group locally
 * before asking the pager view model to post. The pager's uiState then drives the submit button's
 * enabled state and the error line.
 */
package app.drareren

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.formstep.SubmissionStep
import app.postthread.text
import app.result.Result
import app.submission2.validateNotEmpty
import com.pelnono.apps.android.R
import com.pelnono.presentation.submissionform.model.GroupValue
import kotlinx.coroutines.launch
import systemui.collectWithLifecycle

/**
 * The details of the deal, its group, and the posting: the form sends what its pages hold, and a
 * thread the server refused is told here with the refused field.
 */
class FifthStepFragment : DrareRenPage(R.layout.fragment_drare_ren_details, SubmissionStep.DETAILS_STEP) {

    /**
     * The groups in spinner order, with the spinner shifted by one for the placeholder: groups[i]
     * sits at position i + 1.
     */
    private var groups: List<GroupValue> = emptyList()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val spinner = view.findViewById<Spinner>(R.id.drare_ren_group)!!
        val error = view.findViewById<TextView>(R.id.drare_ren_details_error)!!
        val submit = view.findViewById<View>(R.id.drare_ren_submit)!!
        // If loading the groups fails, the coroutine stops and the spinner has no adapter.
        viewLifecycleOwner.lifecycleScope.launch {
            val result = repository.findGroups(deals = true)
            if (result !is Result.Success) return@launch
            groups = result.value.map { GroupValue(it.groupId, it.title) }
            spinner.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, listOf(getString(R.string.post_discussion_choose_group)) + groups.map { it.title })
            // The stored group is preselected. When there is no stored group or it is not in the
            // list, indexOfFirst gives -1 and the selection is 0, the placeholder; a match at
            // groups[2] selects position 3.
            spinner.setSelection(groups.indexOfFirst { it.id == drareRenUserDataViewModel.drareRenUserData.mainGroup?.id } + 1)
            spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    // The placeholder gives getOrNull(-1), which is null, so choosing it leaves
                    // the stored group as it was.
                    groups.getOrNull(position - 1)?.let { drareRenUserDataViewModel.selectGroup(it) }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
        }
        submit.setOnClickListener {
            // Position 0 passes null, so the check fails while the placeholder is showing, even if
            // a group was stored earlier.
            val groupError = validateNotEmpty(if (spinner.selectedItemPosition == 0) null else drareRenUserDataViewModel.drareRenUserData.mainGroup?.title)
            if (groupError != null) {
                error.text = getString(R.string.submission_form_field_group) + " : " + groupError.text(requireContext())
                error.visibility = View.VISIBLE
                return@setOnClickListener
            }
            drareRenPagerViewModel.requestSubmit(drareRenUserDataViewModel.drareRenUserData)
        }
        // This collects only while the view is at least STARTED. Each emission rewrites the error
        // line and hides it when the state has no error.
        collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED, drareRenPagerViewModel.uiState) { state ->
            submit.isEnabled = !state.isSubmitting
            error.text = state.error?.text(requireContext())
            error.visibility = if (state.error != null) View.VISIBLE else View.GONE
        }
    }
}
