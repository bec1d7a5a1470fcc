/*
 * Flippability value wrapping an AppEvent. As a data class, its equality follows that event.
 */
package app.csat

import app.effect2.AppEvent

internal data class Global(val globalCommand: AppEvent) : Flippability()
