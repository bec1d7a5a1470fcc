package explorationlist

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.pelnono.presentation.model.Criteria
import com.pelnono.presentation.model.ExplorationDefinition

/**
 * The exploration of the criteria under "arg:criteria": [definition] gives its header each
 * definition that [load] finds for them.
 */
class ExplorationThreadListViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val definitions: (Criteria) -> ExplorationDefinition?,
) : ViewModel() {
    val definition = MutableLiveData<ExplorationDefinition>()

    fun load() {
        val criteria = savedStateHandle.get<Criteria>("arg:criteria") ?: return
        definitions(criteria)?.let { definition.value = it }
    }
}
