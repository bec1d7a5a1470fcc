/*
 * A single callable whose caseIndex picks one of three behaviours for a PostDiscussionFragment.
 * Case 0 handles a back-press callback. Case 1 passes a new title to both view models. Any other
 * value builds a container view and adds a rich-content editor into it. The argument is cast to
 * the type each case expects, so a wrong type throws ClassCastException.
 */
package app.drareren

import android.content.Context
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentContainerView
import confirmation.ConfirmationDialogFragment

class SubmissionFormFragmentHandler(
    val fragment: PostDiscussionFragment,
    val caseIndex: Int,
) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any {
        when (caseIndex) {
            0 -> {
                val callback = o as OnBackPressedCallback
                callback.isEnabled = true
                val host = fragment
                val editor = host.editorFragment
                // An editor with content keeps the callback enabled. Without content, a read-only
                // form also leaves it enabled and does nothing more. Only an editable form
                // disables the callback and then either asks for confirmation or finishes.
                if (editor != null && editor.hasContent()) {
                    callback.isEnabled = true
                } else {
                    val discussionViewModel = host.postDiscussionViewModel
                    if (!discussionViewModel.formStateReadOnly.value.isReadOnly()) {
                        callback.isEnabled = false
                        if (host.drareRenUserDataViewModel.hasChanges()) {
                            ConfirmationDialogFragment.newInstance(2)
                                .show(host.parentFragmentManager, "ConfirmationDialogFragment")
                        } else {
                            host.activity?.finish()
                        }
                    }
                }
                return Unit
            }
            1 -> {
                val title = o as String
                val host = fragment
                host.postDiscussionViewModel.updateTitle(title)
                host.drareRenUserDataViewModel.updateTitle(title)
                return Unit
            }
            else -> {
                val context = o as Context
                // Gets a fresh id so the transaction can place the editor into this view.
                val fragmentView = FragmentContainerView(context)
                fragmentView.id = View.generateViewId()
                val host = fragment
                val fragmentManager = host.parentFragmentManager
                val transaction = fragmentManager.beginTransaction()
                val threadType = host.threadType
                val userDataViewModel = host.drareRenUserDataViewModel
                val richContentHolder = userDataViewModel.draft.description
                // The editor starts from the draft's description, and false is passed as the
                // second argument.
                val editor = RichContentEditorFragment.newInstance(threadType.id, false, richContentHolder)
                val containerId = fragmentView.id
                transaction.add(containerId, editor, null)
                // Stored on the host before the commit, so SubmissionFormInputBinder and case 0
                // can reach the editor through editorFragment.
                host.editorFragment = editor
                transaction.commit()
                // The caller gets the container view and must attach it.
                return fragmentView
            }
        }
    }
}
