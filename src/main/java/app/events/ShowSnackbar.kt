package app.events

import components.SnackbarModel

/** Shows [snackbar]. */
data class ShowSnackbar(val snackbar: SnackbarModel)
