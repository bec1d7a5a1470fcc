package app.effect

import app.effect2.AppEvent

/** Loads the screen's content again. */
object ReloadEvent : AppEvent()
