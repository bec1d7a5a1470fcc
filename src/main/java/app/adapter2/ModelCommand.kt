package app.adapter2

import app.useractivity.RefreshIndicatorHandler
import app.useractivity.UserActivityCommand

/** A command about the list itself: its pull-to-refresh spinner shows ([refreshing]) or stops. */
class ModelCommand(val refreshing: Boolean) : UserActivityCommand(refreshing) {
    fun dispatchTo(handler: RefreshIndicatorHandler) = handler.setRefreshing(refreshing)
}
