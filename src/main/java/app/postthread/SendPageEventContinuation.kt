/*
 * Sends NavigateForward through pageEvents, suspending until every subscriber receives it.
 */
package app.postthread

import pageevent.ThreadDiscountEvent

internal suspend fun ThreadFormViewModel.sendPageEvent() {
    pageEvents.emit(ThreadDiscountEvent.NavigateForward)
}
