package app.threadlist

import app.display.model.UpdateExplorationDefinition
import app.display.model.UpdateGroup
import app.exploration.model.ExplorationClickEvent
import app.search.filter3.SearchFilterDisplayModel

/**
 * The thread list's observers, by [id]: 0 opens a clicked exploration in the list, 1 shows or
 * hides the search filter bar, 2 shows the group chosen in the host's filter (no group: all).
 */
class ThreadListObservers(private val fragment: ThreadListFragment, private val id: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (id) {
            0 -> (value as? ExplorationClickEvent)?.let {
                val viewModel = fragment.viewModel
                viewModel.onCriteriaChanged(
                    UpdateExplorationDefinition(it.explorationDefinition, it.doNotUpdateCriteriaTab, viewModel.askForHistoryItem, it.currentList)
                )
            }
            2 -> (value as? GroupSelected)?.let { fragment.viewModel.onCriteriaChanged(UpdateGroup(it.groupId, it.flag, it.title)) }
            else -> if (value is SearchFilterDisplayModel) fragment.FragmentFactory(value) else fragment.hideSearchFilterBar()
        }
    }
}
