package app.overlay

import app.display.model.PopoverDisplayModel

/** What a screen shows over its content for a moment: a popover. */
sealed class SnackbarState

/** The popover [popover] shown over the screen. */
data class PopoverMessage(val popover: PopoverDisplayModel) : SnackbarState()

/** The dialog a screen shows. */
sealed class DialogState

/** No dialog shown. */
object NoDialog : DialogState()
