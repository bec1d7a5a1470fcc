package app.main

/** The event that hides a thread screen's comment input. */
object HideContentUpdate : UpdateEvent()
