/*
 * Event carrying the logout message, which becomes a LogoutCommand.
 */
package app.effect2

import app.display.model.TextModel

data class LogoutEvent(
    val message: TextModel
) : AppEvent() {
    override fun toString(): String = "Logout(message=$message)"
}
