package app.main

/** The event that resets the state a thread screen's input shows (posted by ResetStateCoroutine). */
object UserRequest : UpdateEvent()
