/*
 * Vote button colors: cold background with the darker grey arrow by default.
 */
package app.display.model

import app.ui.VoteButtonColors

data class SelectedCold(
    override val backgroundColor: Color = ColorResource(R.color.colorCold),
    override val arrowColor: Color = ColorResource(R.color.colorGreyDarker)
) : VoteButtonColors()
