/*
 * Vote button colors: neutral background with the mute arrow resource by default.
 */
package app.display.model

import app.ui.VoteButtonColors

data class UnselectedCantVote(
    override val backgroundColor: Color = ColorResource(R.color.colorNeutral),
    override val arrowColor: Color = ColorResource(R.color.colorMute)
) : VoteButtonColors()
