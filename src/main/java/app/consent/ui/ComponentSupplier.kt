/*
 * Each invocation returns a new Component, and the shared primary and secondary instances differ
 * only in the kind value they were built with.
 */
package app.consent.ui

import components.Component

/**
 * Creates a new [Component] on each call.
 */
class ComponentSupplier private constructor(private val kind: Int) : () -> Component {

    override operator fun invoke() = when (kind) {
        0 -> Component()
        else -> Component()
    }

    companion object {
        val primary = ComponentSupplier(0)
        val secondary = ComponentSupplier(1)
    }
}
