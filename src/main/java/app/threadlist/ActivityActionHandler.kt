/*
 * Dispatches a one-argument callback for ThreadListFragment by kind: kind 0 passes a LabeledValue
 * to the view model's onCriteriaChanged, any other kind sets the activity title from a
 * TitleViewState, and a wrongly typed argument throws ClassCastException.
 */
package app.threadlist

import app.display.model.LabeledValue
import app.postthread.text

class ActivityActionHandler(
    val owner: ThreadListFragment,
    val kind: Int
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val w = p1 as LabeledValue
                owner.viewModel.onCriteriaChanged(w)
            }
            else -> {
                val f = p1 as TitleViewState
                owner.activity?.let { activity ->
                    activity.title = f.updatedTitle.text(owner.requireContext())
                }
            }
        }
    }
}
