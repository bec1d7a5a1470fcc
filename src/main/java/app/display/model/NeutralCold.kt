/*
 * Vote button colors: neutral background with cold arrow color resource by default.
 */
package app.display.model

import app.ui.VoteButtonColors

data class NeutralCold(
    override val backgroundColor: Color = ColorResource(R.color.colorNeutral),
    override val arrowColor: Color = ColorResource(R.color.colorCold)
) : VoteButtonColors()
