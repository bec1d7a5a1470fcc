/*
 * Flippability value wrapping a ThreadSnackbarEvent. As a data class, its equality follows that
 * event.
 */
package app.csat

import app.effect2.ThreadSnackbarEvent

internal data class ShowSuccessSnackbar(val snackbarCommand: ThreadSnackbarEvent) : Flippability()
