/*
 * Vote button colors: neutral background with hot arrow resource by default.
 */
package app.display.model

import app.ui.VoteButtonColors

data class NeutralHot(
    override val backgroundColor: Color = ColorResource(R.color.colorNeutral),
    override val arrowColor: Color = ColorResource(R.color.colorHot)
) : VoteButtonColors()
