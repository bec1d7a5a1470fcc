/*
 * Command carrying the message text to show on logout.
 */
package app.effect2

import app.display.model.TextModel

data class LogoutCommand(
    val message: TextModel
) : HapticRequest() {
    override fun toString(): String = "Logout(message=$message)"
}
