/*
 * Wraps a global command so it can travel as a profile event.
 */
package app.loyalty

import app.threadlist.GlobalCommand

internal data class GlobalCommandEvent(
    val command: GlobalCommand,
) : UserProfileEvent() {

    override fun toString(): String = "Global(command=$command)"
}
