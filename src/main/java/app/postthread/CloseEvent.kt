package app.postthread

import app.effect2.AppEvent

/** Closes the screen. */
object CloseEvent : AppEvent()
