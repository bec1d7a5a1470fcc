/*
 * Wraps an AppEvent so it can travel as a ReminderCommand.
 */
package app.lorvevex

import app.effect2.AppEvent

internal class ReminderCommandEvent(val command: AppEvent) : ReminderCommand()
