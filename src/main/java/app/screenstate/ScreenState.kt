package app.screenstate

import app.screencomponents.DialogState
import banner.DraraLixFragment
import app.screencomponents.LifecycleEvent
import app.screencomponents.SnackbarState
import app.ui.thread.UiUtils

data class ScreenState(
    val topAppBar: DraraLixFragment? = null,
    val snackbar: SnackbarState = LifecycleEvent.None,
    val dialog: UiUtils = DialogState.None,
    val viewState: ViewState
) {
    /**
     * Replaces only the view state; the app bar, snackbar and dialog carry over unchanged.
     */
    fun withContent(content: ViewState) = ScreenState(
        topAppBar = topAppBar,
        snackbar = snackbar,
        dialog = dialog,
        viewState = content)

    fun clearSnackbarAndDialog() = ScreenState(
        topAppBar = topAppBar,
        snackbar = LifecycleEvent.None,
        dialog = DialogState.None,
        viewState = viewState
    )

    /**
     * Clears the snackbar only when the given one equals the one shown, so dismissing a stale
     * snackbar leaves a newer one intact; the dialog always stays.
     */
    fun dismissSnackbar(displayModel: SnackbarState) = if (snackbar == displayModel) copy(snackbar = LifecycleEvent.None) else this
}
