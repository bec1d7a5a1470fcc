/*
 * Wraps a haptic request as an effect result, to be dispatched as a command.
 */
package app.effect2

import app.effect2.EffectResult as MediaTypes

internal data class CommandResult(val command: HapticRequest) : MediaTypes() {
    override fun toString(): String = "Command(command=$command)"
}
