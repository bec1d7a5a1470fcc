/*
 * Carries an AppEvent as a ReminderEffect for the global command handler.
 */
package app.lorvevex

import app.effect2.AppEvent

internal data class Global(val globalCommand: AppEvent) : ReminderEffect()
