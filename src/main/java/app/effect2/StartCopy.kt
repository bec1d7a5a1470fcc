/*
 * Command carrying the text to copy, built from ActivityModule's text.
 */
package app.effect2

data class StartCopy(val text: String) : HapticRequest()
