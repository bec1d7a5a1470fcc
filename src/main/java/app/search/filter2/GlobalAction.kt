/*
 * Wraps a haptic request as a search filter action, printed as Global(command=...).
 */
package app.search.filter2

import app.effect2.HapticRequest

data class GlobalAction(
    val command: HapticRequest,
) : SearchFilterAction() {
    override fun toString(): String = "Global(command=$command)"
}
