/*
 * Gives the fragment two lambdas chosen by id: id 0 returns the view model factory, and any other
 * id posts RefreshCommand and then reloads with the current criteria.
 */
package app.threadlist

class ViewModelLambda(val fragment: ThreadListFragment, val id: Int) : () -> Any {
    override fun invoke(): Any {
        when (id) {
            0 -> return fragment.viewModelFactory
            else -> {
                val viewModel = fragment.viewModel
                // The refresh command is posted before the reload starts.
                viewModel.mutableCommands.setValue(RefreshCommand)
                viewModel.updateCriteria(viewModel.criteria, viewModel.askForHistoryItem, null, false)
                return Unit
            }
        }
    }
}
