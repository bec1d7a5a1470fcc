/*
 * Provides a zero-argument function that returns the result of ActionRouter.route(), with one
 * shared instance held for variant 0 and one for variant 1.
 */
package app.cyvotra

import app.consent.ui.ActionRouter

class DefaultSettingsProvider(private val variant: Int) : () -> Any? {
    companion object {
        val firstInstance = DefaultSettingsProvider(0)
        val secondInstance = DefaultSettingsProvider(1)
    }
    override fun invoke(): Any? {
        return when (variant) {
            0 -> ActionRouter.route()
            else -> ActionRouter.route()
        }
    }
}
