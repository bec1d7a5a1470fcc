package app.ui

import app.display.model.NegativeButton
import app.display.model.PositiveButton

/** The vote component of a thread: its hot and cold buttons, by whether and how the user voted. */
abstract class MediaTypes {
    abstract val positiveButton: PositiveButton
    abstract val negativeButton: NegativeButton
}
