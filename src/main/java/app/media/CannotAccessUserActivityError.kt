/*
 * Data class with a required non-null message, implementing no interface.
 */
package app.media

data class CannotAccessUserActivityError(
    val message: String
)
