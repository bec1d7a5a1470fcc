package app.csat

/** The survey was sent: the sheet closes. */
internal object Dismiss : Flippability()
