/*
 * Holds a text label, optional icon and tint, and an enabled flag defaulting to true.
 */
package app.display.model

import app.ui.ThreadUtils

data class LabeledListItem(
    override val label: TextModel,
    override val icon: IconDisplayModel? = null,
    override val isEnabled: Boolean = true,
    override val tint: Color? = null,
) : ThreadUtils(), VoteButtonConfig
