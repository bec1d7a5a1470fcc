package app.ui

import app.display.model.Color2

/** Colours of a vote button: its background and its arrow. */
abstract class VoteButtonColors {
    abstract val backgroundColor: Color2
    abstract val arrowColor: Color2
}
