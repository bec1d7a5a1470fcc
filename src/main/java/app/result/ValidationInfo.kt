/*
 * Pairs a parameter name with its message; both values are required and non-null.
 */
package app.result

data class ValidationInfo(val parameterName: String, val message: String)
