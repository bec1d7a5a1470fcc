/*
 * Throws a NullPointerException naming the view id that a required view lookup could not find.
 */
package app.view.binding

import kotlin.jvm.functions.Function1 as Callback

internal object MissingViewIdThrower : Callback<String, Nothing> {
    override fun invoke(missingViewId: String): Nothing =
        throw NullPointerException("Missing required view with ID: $missingViewId")
}
