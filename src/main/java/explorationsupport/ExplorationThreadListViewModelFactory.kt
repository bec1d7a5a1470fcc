package explorationsupport

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.pelnono.presentation.model.Criteria
import com.pelnono.presentation.model.ExplorationDefinition
import explorationlist.ExplorationThreadListViewModel
import viewmodel.ViewModelCreator

/** Makes an exploration's view model, which finds the definitions of its criteria with [definitions]. */
class ExplorationThreadListViewModelFactory(
    private val definitions: (Criteria) -> ExplorationDefinition?,
) : ViewModelCreator {
    override fun create(savedStateHandle: SavedStateHandle): ViewModel =
        ExplorationThreadListViewModel(savedStateHandle, definitions)
}
