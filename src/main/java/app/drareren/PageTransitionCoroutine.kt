/*
 * Turns each PageState into fragment transactions on the child fragment manager of a
 * SubmissionFormFragment. The first transition reuses the page found under its index tag, or
 * builds the step's fragment with its arguments, then hides the keyboard and adds the page to
 * drareRenPage on the back stack. The second pops the back stack, and the third does nothing.
 * After any transition other than NONE, the pager view model is told the transition was handled.
 */
package app.drareren

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.formmodel.PageState
import app.formstep.PageTransition
import app.formstep.SubmissionStep
import app.ui.thread.hideKeyboard
import com.pelnono.R
import com.pelnono.presentation.thread.ThreadType
import kotlin.NoWhenBranchMatchedException

/**
 * sharedLink only reaches the first-step page; container is used solely to hide the keyboard.
 */
class PageTransitionCoroutine(
    private val fragment: SubmissionFormFragment, private val threadType: ThreadType, private val sharedLink: String?, private val container: View,
) : suspend (PageState) -> Unit {

    override suspend fun invoke(pageState: PageState) {
        val pageIndex = pageState.index
        // For index 2 this gives "multi_step_submission_form_page_2"; the same tag is used for
        // lookup and add, so an existing page is reused rather than added twice.
        val fragmentTag = "multi_step_submission_form_page_$pageIndex"
        val transition = pageState.transition
        // Branches follow the declaration order of PageTransition.
        when (transition.ordinal) {
            0 -> {
                var page: Fragment? = fragment.childFragmentManager.findFragmentByTag(fragmentTag)
                if (page == null) {
                    // Branches follow the declaration order of SubmissionStep.
                    page = when (SubmissionStep.fromIndex(pageIndex).ordinal) {
                        0 -> {
                            // Without a thread id, "arg:thread_id" is left out of the arguments;
                            // otherwise its value is stored as a long.
                            val thread = fragment.threadId
                            val drareRenFragment = DrareRenLinkFragment()
                            val args = bundleOf(
                                "arg:thread_type" to threadType,
                                "arg:shared_link" to sharedLink
                            )
                            if (thread != null) {
                                args.putLong("arg:thread_id", thread.value)
                            }
                            drareRenFragment.arguments = args
                            drareRenFragment
                        }

                        1 -> SecondStepFragment().apply {
                            arguments = bundleOf("arg:thread_type" to threadType)
                        }

                        // Unlike the other steps, this page gets a header flag instead of the
                        // thread type.
                        2 -> ThirdStepFragment().apply {
                            arguments = bundleOf("arg:show_header" to true)
                        }

                        3 -> FourthStepFragment().apply {
                            arguments = bundleOf("arg:thread_type" to threadType)
                        }

                        4 -> FifthStepFragment().apply {
                            arguments = bundleOf("arg:thread_type" to threadType)
                        }

                        else -> throw NoWhenBranchMatchedException()
                    }
                }
                hideKeyboard(container)
                val transaction = fragment.childFragmentManager.beginTransaction()
                // An already-added page leaves the transaction empty, so no extra back stack entry
                // is created.
                if (!page.isAdded) {
                    transaction.add(R.id.drareRenPage, page, fragmentTag)
                    transaction.addToBackStack(null)
                }
                transaction.commit()
            }

            // Undoes the most recent add that was put on the back stack.
            1 -> fragment.childFragmentManager.popBackStack()

            2 -> {}

            else -> throw NoWhenBranchMatchedException()
        }
        // Transitions other than NONE must be acknowledged so the pager view model can mark them
        // handled.
        if (transition != PageTransition.NONE) {
            fragment.drareRenPagerViewModel.onPageTransitionHandled()
        }
    }
}
