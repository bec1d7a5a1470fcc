package app.effect2

import app.display.model.ViewSnackbar

/** Shows [snackbarModel] on the screen. */
data class ThreadSnackbarEvent(val snackbarModel: ViewSnackbar) : AppEvent() {
    val message: ViewSnackbar get() = snackbarModel
}
