/*
 * The form for posting or editing a discussion or feedback thread. A fragment-scoped
 * SubmissionFormViewModel holds the form state, its validation and the posting. The
 * activity-scoped DrareRenUserDataViewModel holds the draft and the chosen group, which it shares
 * with the form's other fragments. A child RichContentEditorFragment holds the description text.
 * The view sends typing, back presses and group picks to the view models and renders their state
 * flow and their one-off events: snackbars, a loaded thread, and a posted thread that ends the
 * activity.
 */
package app.drareren

import actions.ShowSnackbarAction
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.activity.addCallback
import androidx.core.os.bundleOf
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.bundle.getLongOrNull
import app.postthread.DrareRenUserDataViewModel
import app.postthread.SubmissionFormViewModel
import app.postthread.SubmissionFormViewModelFactory
import app.postthread.text
import app.result.Result
import app.userdata.DrareRenUserDataViewModelFactory
import app.viewmodel.AssistedViewModelFactory
import com.google.android.material.snackbar.Snackbar
import com.pelnono.apps.android.R
import com.pelnono.apps.android.api.content.RichContentHolder
import com.pelnono.presentation.submissionform.SubmissionFormNavigationSource
import com.pelnono.presentation.submissionform.action.FormAction
import com.pelnono.presentation.submissionform.model.GroupValue
import com.pelnono.presentation.thread.ThreadType
import com.pelnono.richcontent.RichContentKey
import compat.getParcelableCompat
import dagger.android.support.AndroidSupportInjection
import forum.comment.SearchRepository
import kotlinx.coroutines.launch
import systemui.collectWithLifecycle

/**
 * The form of a discussion or a feedback thread: a title, a group (a feedback needs none) and a
 * description written in the rich text editor. Sending checks the form and posts the thread; the
 * screen closes once the server took it. With a thread id, the thread is loaded and edited.
 */
class PostDiscussionFragment : Fragment(R.layout.fragment_post_discussion) {

    /**
     * These three fields are filled by AndroidSupportInjection in onAttach and must not be read
     * before then.
     */
    lateinit var submissionFormViewModelFactory: SubmissionFormViewModelFactory
    lateinit var drareRenUserDataViewModelFactory: DrareRenUserDataViewModelFactory
    lateinit var repository: SearchRepository

    lateinit var threadType: ThreadType
    lateinit var postDiscussionViewModel: SubmissionFormViewModel
    lateinit var drareRenUserDataViewModel: DrareRenUserDataViewModel
    /**
     * This is null until onViewCreated finds a restored editor or adds a new one.
     */
    var editorFragment: RichContentEditorFragment? = null
    private var groups: List<GroupValue> = emptyList()

    /** The group of the thread being edited, chosen once the groups are loaded. */
    private var loadedGroupId: Long? = null

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the factories exist by the time onCreate builds
        // the view models.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = requireArguments()
        // A thread type is required; without arg:thread_type the fragment throws at creation.
        threadType = arguments.getParcelableCompat("arg:thread_type", ThreadType::class.java) ?: error("no thread type given")
        val threadId = arguments.getLongOrNull("arg:thread_id")
        // Both view-model factories get this bundle. A missing navigation source becomes NONE, and
        // a missing thread id stays null, which means a new thread.
        val state = bundleOf(
            "state:thread_type" to threadType,
            "state:navigation_source" to (arguments.getParcelableCompat("arg_navigation_source", SubmissionFormNavigationSource::class.java) ?: SubmissionFormNavigationSource.NONE),
            "state:thread_id" to threadId,
        )
        postDiscussionViewModel = ViewModelProvider(this, AssistedViewModelFactory(submissionFormViewModelFactory, this, state))[SubmissionFormViewModel::class.java]
        // This is scoped to the activity, so the draft and the group choice are shared with the
        // activity's other fragments.
        drareRenUserDataViewModel = ViewModelProvider(requireActivity(), AssistedViewModelFactory(drareRenUserDataViewModelFactory, requireActivity(), state))[DrareRenUserDataViewModel::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val title = view.findViewById<EditText>(R.id.post_discussion_title)!!
        val group = view.findViewById<Spinner>(R.id.post_discussion_group)!!
        val groupError = view.findViewById<TextView>(R.id.post_discussion_group_error)!!
        // A feedback thread hides the group section and never loads groups.
        val hasGroup = threadType != ThreadType.FEEDBACK
        view.findViewById<View>(R.id.post_discussion_group_section)!!.visibility = if (hasGroup) View.VISIBLE else View.GONE

        // The title is restored from the form state because the view model outlives a recreated
        // view.
        title.setText(postDiscussionViewModel.formState.value.titleField.input.text)
        title.doAfterTextChanged { SubmissionFormFragmentHandler(this, 1).invoke(it.toString()) }
        // The callback is tied to the view's lifecycle, so it stops with the view. It hands itself
        // to the handler of kind 0.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { SubmissionFormFragmentHandler(this@PostDiscussionFragment, 0).invoke(this) }

        // After recreation the child fragment manager has restored the editor, and adding another
        // one would put two editors in the container.
        editorFragment = childFragmentManager.findFragmentById(R.id.post_discussion_editor) as RichContentEditorFragment?
        if (editorFragment == null) {
            val editor = RichContentEditorFragment.newInstance(threadType.id, false, drareRenUserDataViewModel.draft.description)
            // commitNow makes the editor and its editText available right away for the lines
            // below.
            childFragmentManager.beginTransaction().add(R.id.post_discussion_editor, editor).commitNow()
            editorFragment = editor
        }

        if (hasGroup) loadGroups(group)
        view.findViewById<View>(R.id.post_discussion_submit)!!.setOnClickListener {
            // The description is null if there is no editor, and the form view model then does the
            // validating.
            postDiscussionViewModel.submit(editorFragment?.toRichContentHolder(), drareRenUserDataViewModel.drareRenUserData)
        }

        collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED, postDiscussionViewModel.formStateReadOnly) { state ->
            title.error = state.titleField.error?.text(requireContext())
            groupError.text = state.groupField.error?.text(requireContext())
            groupError.visibility = if (state.groupField.error != null) View.VISIBLE else View.GONE
            // A read-only form disables both the title and the editor text.
            title.isEnabled = !state.isReadOnly()
            editorFragment?.editText?.isEnabled = !state.isReadOnly()
        }
        collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED, postDiscussionViewModel.formEventFlow) { action ->
            when (action) {
                is ShowSnackbarAction -> Snackbar.make(view, action.text.text(requireContext()), Snackbar.LENGTH_LONG).show()
                is FormAction.Loaded -> {
                    title.setText(action.thread.title)
                    editorFragment?.editText?.setText(RichContentHolder.create(RichContentKey(), action.thread.description.orEmpty()).text)
                    // The loaded group id is kept because the groups may not have arrived yet.
                    // Loading again lets the spinner select it.
                    loadedGroupId = action.thread.mainGroupId
                    if (hasGroup) loadGroups(group)
                }
                is FormAction.Posted -> {
                    // The posted thread's id goes back to the caller with RESULT_OK before the
                    // activity finishes.
                    requireActivity().setResult(Activity.RESULT_OK, Intent().putExtra("com.tippingcanoe.pepperpl.extra:thread_id", action.thread.threadId))
                    requireActivity().finish()
                }
            }
        }
    }

    /**
     * This can run twice, at view creation and after a loaded thread, and each run replaces the
     * adapter and the listener.
     */
    private fun loadGroups(spinner: Spinner) {
        viewLifecycleOwner.lifecycleScope.launch {
            val result = repository.findGroups(deals = false)
            if (result !is Result.Success) return@launch
            groups = result.value.map { GroupValue(it.groupId, it.title) }
            spinner.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, listOf(getString(R.string.post_discussion_choose_group)) + groups.map { it.title })
            // A group already chosen in the form wins over the loaded thread's group. When there
            // is neither, indexOfFirst gives -1 and the placeholder (position 0) is selected.
            val chosen = postDiscussionViewModel.formState.value.groupField.selection.value?.id ?: loadedGroupId
            spinner.setSelection(groups.indexOfFirst { it.id == chosen } + 1)
            spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    // The placeholder gives null, which clears the form's group but leaves the
                    // shared user data's group unchanged.
                    val group = groups.getOrNull(position - 1)
                    postDiscussionViewModel.updateGroup(group)
                    group?.let { drareRenUserDataViewModel.selectGroup(it) }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
        }
    }
}
