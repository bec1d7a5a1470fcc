/*
 * Holds one time frame entry as a name, integer value and selection flag.
 */
package app.search.filter

data class TimeFrame(
    val name: String,
    val value: Int,
    val selected: Boolean,
)
