@file:JvmName("CodePoints")

package text

/** The number of characters as a reader counts them: a character outside the basic plane counts once. */
fun String.codePointLength(): Int = codePointCount(0, length)
