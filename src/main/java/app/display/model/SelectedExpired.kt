/*
 * Vote button colors: expired background with the darker grey arrow by default.
 */
package app.display.model

import app.ui.VoteButtonColors

data class SelectedExpired(
    override val backgroundColor: Color = ColorResource(R.color.colorExpired),
    override val arrowColor: Color = ColorResource(R.color.colorGreyDarker)
) : VoteButtonColors()
