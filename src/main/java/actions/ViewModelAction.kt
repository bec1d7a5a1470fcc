package actions

import app.threadlist.ThreadListViewModel
import functions.Function0Callback

/** An action of the thread list's view model, by [id]: 9 loads the list again. */
class ViewModelAction(private val viewModel: ThreadListViewModel, private val id: Int) : Function0Callback {
    override fun invoke(): Any? = when (id) {
        9 -> viewModel.updateCriteria(viewModel.criteria, viewModel.askForHistoryItem, null, true)
        else -> Unit
    }
}
