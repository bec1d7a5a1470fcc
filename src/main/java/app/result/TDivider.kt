package app.result

import com.pelnono.presentation.model.ExplorationDefinition

/** A screen that opens explorations: [getInternalState] is told which one was clicked. */
interface TDivider {
    fun getInternalState(info: ExplorationDefinition, fromSources: Boolean, currentList: String?)
}
