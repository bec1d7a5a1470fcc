/*
 * Holds the bottom bar's visibility and shadow flags along with its clear-all and show-results
 * button configurations.
 */
package app.search.filter2

import app.button.ActionButtonConfig
import components.ButtonConfig

data class SearchFilterBottomBarDisplayModel(
    val isVisible: Boolean,
    val showShadow: Boolean,
    val clearAllButton: ButtonConfig,
    val showResultsButton: ActionButtonConfig,
)
