/*
 * Emits CompleteUpdate on the owner's events; it is reached from the snackbar button built in
 * emitDialogCoroutine.
 */
package appupdate

import update.InAppUpdateEvent as CommandType
import delegates.InAppUpdateDelegate as StateHolder

internal suspend fun forwardStateCoroutine(owner: StateHolder) {

    val events = owner.events

    val event = CommandType.CompleteUpdate

    events.emit(event)
}
