/*
 * Effect result carrying a new screen state, typed Any? and cast by the consumer.
 */
package app.effect2

import app.effect2.EffectResult as MediaTypes

internal data class ScreenStateResult(val screenState: Any?) : MediaTypes() {
    override fun toString(): String = "ScreenState(screenState=$screenState)"
}
