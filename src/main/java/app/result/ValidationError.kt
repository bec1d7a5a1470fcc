/*
 * Failure carrying a list of ValidationInfo entries, which may be empty.
 */
package app.result

data class ValidationError(val validation: List<ValidationInfo>) : Failure
