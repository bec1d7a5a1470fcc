/*
 * A FormState variant that holds a Failure as the form's error outcome.
 */
package app.submission2

import app.result.Failure

data class Error(val error: Failure) : FormState()
