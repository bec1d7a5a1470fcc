package app.exploration

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.exploration.model.ExplorationClickEvent

/** Shared by an activity's lists: the explorations clicked in them, and the criteria updates they send. */
class ExplorationViewModel : ViewModel() {
    val explorationEvents = MutableLiveData<ExplorationClickEvent>()
    val events = MutableLiveData<Any>()
}
