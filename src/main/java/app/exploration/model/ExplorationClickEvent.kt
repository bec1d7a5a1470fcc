package app.exploration.model

import com.pelnono.presentation.model.ExplorationDefinition

/** An exploration clicked in a list: the definition to open, and where the click came from. */
data class ExplorationClickEvent(
    val explorationDefinition: ExplorationDefinition,
    val doNotUpdateCriteriaTab: Boolean,
    val fromSources: Boolean,
    val currentList: String?,
)
