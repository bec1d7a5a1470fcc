/*
 * Wraps a resource text in a snackbar effect with an info icon and emits it on the action channel,
 * followed by ActionFinished.
 */
package app.lorvevex

import app.display.model.ResourceIdText
import app.display.model.ViewSnackbar
import app.effect2.ThreadSnackbarEvent
import ui.asFeedSection

internal suspend fun LorveVexViewModel.showMessage(message: ResourceIdText) {
    val viewSnackbar = ViewSnackbar(message, iconRes = R.drawable.ic_snackbar_message_info)
    val effect = ThreadSnackbarEvent(viewSnackbar)
    actionChannel.emit(effect.asFeedSection())
    actionChannel.emit(ActionFinished)
}
