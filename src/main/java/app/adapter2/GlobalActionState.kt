/*
 * Wraps an app-wide AppEvent command so it can travel as a ScreenAction.
 */
package app.adapter2

import app.effect2.AppEvent

data class Global(val command: AppEvent) : ScreenAction()
