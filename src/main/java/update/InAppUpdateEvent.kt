package update

import app.effect2.ThreadSnackbarEvent

/** What the in-app update flow asks of the main screen: show a snackbar, or install the downloaded update. */
sealed class InAppUpdateEvent {
    data class ShowSnackbar(val command: ThreadSnackbarEvent) : InAppUpdateEvent()

    data object CompleteUpdate : InAppUpdateEvent()
}
