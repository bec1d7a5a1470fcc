/*
 * ErrorState subclass wrapping a Failure; equality follows globalError.
 */
package app.media

import app.result.Failure

data class GenericError(
    val globalError: Failure
) : ErrorState()
