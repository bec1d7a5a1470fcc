package components

import app.display.model.TextModel

/**
 * A snackbar to show: its text, how long it stays ([duration], a Snackbar length) and its icon.
 */
data class SnackbarModel(val text: TextModel, val duration: Int, val iconRes: Int? = null)
