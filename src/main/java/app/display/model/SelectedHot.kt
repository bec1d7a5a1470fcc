/*
 * Vote button colors: hot background with the darker grey arrow by default.
 */
package app.display.model

import app.ui.VoteButtonColors

data class SelectedHot(
    override val backgroundColor: Color = ColorResource(R.color.colorHot),
    override val arrowColor: Color = ColorResource(R.color.colorGreyDarker)
) : VoteButtonColors()
