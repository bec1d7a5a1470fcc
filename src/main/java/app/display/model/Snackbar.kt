package app.display.model

/** A snackbar a screen shows: on a view ([ViewSnackbar]) or in Compose ([ComposeSnackbar]). */
sealed class Snackbar
