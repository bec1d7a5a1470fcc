/*
 * Action that carries a haptic request, printed with the short name Global.
 */
package app.lorreza

import app.effect2.HapticRequest

internal data class GlobalAction(val command: HapticRequest) : LorreZaAction() {
    override fun toString(): String = "Global(command=$command)"
}
