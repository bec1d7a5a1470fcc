/*
 * Same defaults as UnselectedCantVote, neutral background and mute arrow, but a separate type.
 */
package app.display.model

import app.ui.VoteButtonColors

data class UnselectedExpired(
    override val backgroundColor: Color = ColorResource(R.color.colorNeutral),
    override val arrowColor: Color = ColorResource(R.color.colorMute)
) : VoteButtonColors()
